/*
 * Holds one notification action's title and target screen id, both fixed at construction and read
 * back through getters.
 */
package com.ixneto;

/**
 * One action button of a notification: its title and the screen it opens. Built from each
 * "title_screenId" pair of the push's "actions" data.
 */
public class GCMNotificationActionModel {

    private String title;
    private long screenId;

    public GCMNotificationActionModel(String title, long screenId) {
        this.title = title;
        this.screenId = screenId;
    }

    public String getTitle() {
        return title;
    }

    public long getScreenId() {
        return screenId;
    }
}
