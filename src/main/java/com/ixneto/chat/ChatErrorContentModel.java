package com.ixneto.chat;

/**
 * The "errors" object of a ChatErrorPayloadModel. No caller reads any of its keys, so Gson fills
 * no field here: the object only tells that the error came with details.
 */
public class ChatErrorContentModel {
}
