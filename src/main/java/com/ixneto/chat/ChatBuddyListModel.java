/*
 * Wraps the list of ChatBuddyModel entries that Gson fills from the JSON key "listElements" into
 * the field listBuddies.
 */
package com.ixneto.chat;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChatBuddyListModel {
    @SerializedName("listElements")
    private List<ChatBuddyModel> listBuddies;

    public List<ChatBuddyModel> getListBuddies() {
        return listBuddies;
    }

    public void setListBuddies(List<ChatBuddyModel> listBuddies) {
        this.listBuddies = listBuddies;
    }

}
