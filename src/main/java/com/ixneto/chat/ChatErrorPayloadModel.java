/*
 * Holds an error body as Gson reads it from JSON: a numeric code, a message, and a nested
 * ChatErrorContentModel under "errors". Because code is a primitive int, it reads 0 rather than
 * null when it was never set.
 */
package com.ixneto.chat;

import com.google.gson.annotations.SerializedName;

public class ChatErrorPayloadModel{
    @SerializedName("code")
    private int code;
    @SerializedName("message")
    private String message;
    @SerializedName("errors")
    private ChatErrorContentModel errors;

    public int getCode() {
        return code;
    }

    public ChatErrorContentModel getErrors() {
        return errors;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setErrors(ChatErrorContentModel errors) {
        this.errors = errors;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
