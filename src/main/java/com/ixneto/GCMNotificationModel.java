/*
 * Holds one notification's text, image, links, grouping and ids, filled through its setters or the
 * five-value constructor and read back through its getters. It has no serialization annotations,
 * and no method checks or derives a value: each getter returns exactly what was last set.
 * Reference fields start null, numbers 0 and booleans false, except canSwipeToDelete.
 */
package com.ixneto;

import java.io.File;
import java.util.List;

public class GCMNotificationModel {

    private String message;
    private String title;
    private String clubbedMessage;
    /**
     * Holds a File, while imageUrl holds a String, and nothing here keeps the two in step.
     */
    private File imageFilePath;
    private String imageUrl;
    private String webUrl;
    private String groupTitle;
    private String screenInfo;
    /**
     * The same list reference is stored and returned, so changes a caller makes through it show up
     * in this model.
     */
    private List<GCMNotificationActionModel> notificationActionModelList;

    /**
     * serverNotificationId is a long and systemNotificationId an int; each is set on its own and
     * neither is derived from the other.
     */
    private long serverNotificationId;
    private int systemNotificationId;

    private long groupId;

    private long userId;
    private int expiryTime;
    private int screenId;
    private boolean isImageCachingNecessary;
    /**
     * Starts as true, so a model built by either constructor allows swipe deletion until
     * setCanSwipeToDelete(false) is called.
     */
    private boolean canSwipeToDelete = true;


    /**
     * Leaves every field at its default, so all values must come from the setters.
     */
    public GCMNotificationModel() {

    }

    /**
     * Sets title, message, server notification id, user id and screen id, with title before
     * message in the argument order. Every other field keeps its default, and canSwipeToDelete
     * stays true.
     */
    public GCMNotificationModel(String title, String message, long serverNotificationId, long userId, int screenId) {
        this.title = title;
        this.message = message;
        this.serverNotificationId = serverNotificationId;
        this.userId = userId;
        this.screenId = screenId;
    }

    public String getClubbedMessage() {
        return clubbedMessage;
    }

    public int getExpiryTime() {
        return expiryTime;
    }

    public long getGroupId() {
        return groupId;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public File getImageFilePath() {
        return imageFilePath;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getMessage() {
        return message;
    }

    public List<GCMNotificationActionModel> getNotificationActionModelList() {
        return notificationActionModelList;
    }

    public int getScreenId() {
        return screenId;
    }

    public String getScreenInfo() {
        return screenInfo;
    }

    public long getServerNotificationId() {
        return serverNotificationId;
    }

    public int getSystemNotificationId() {
        return systemNotificationId;
    }

    public String getTitle() {
        return title;
    }

    public long getUserId() {
        return userId;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public boolean isCanSwipeToDelete() {
        return canSwipeToDelete;
    }

    public boolean isImageCachingNecessary() {
        return isImageCachingNecessary;
    }

    public void setCanSwipeToDelete(boolean canSwipeToDelete) {
        this.canSwipeToDelete = canSwipeToDelete;
    }

    public void setClubbedMessage(String clubbedMessage) {
        this.clubbedMessage = clubbedMessage;
    }

    public void setExpiryTime(int expiryTime) {
        this.expiryTime = expiryTime;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public void setImageCachingNecessary(boolean imageCachingNecessary) {
        isImageCachingNecessary = imageCachingNecessary;
    }

    public void setImageFilePath(File imageFilePath) {
        this.imageFilePath = imageFilePath;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNotificationActionModelList(List<GCMNotificationActionModel> notificationActionModelList) {
        this.notificationActionModelList = notificationActionModelList;
    }

    public void setScreenId(int screenId) {
        this.screenId = screenId;
    }

    public void setScreenInfo(String screenInfo) {
        this.screenInfo = screenInfo;
    }

    public void setServerNotificationId(long serverNotificationId) {
        this.serverNotificationId = serverNotificationId;
    }

    public void setSystemNotificationId(int systemNotificationId) {
        this.systemNotificationId = systemNotificationId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}
