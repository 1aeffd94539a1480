/*
 * Holds the display data for one option: a resource id, a context text, a flag for showing a new
 * label and a process identifier, plus an optional string identifier. Both constructors set the
 * same four values. Only the five-argument one also fills stringIdentifier, so objects built with
 * the four-argument form return null from getStringIdentifier until setStringIdentifier is called.
 * Every field can be changed afterwards through its setter.
 */
package com.ixneto.inventory;

public class ImageUploadOptionModel {
    private String contextText;
    private int resourceId;
    private int processIdentifier;
    private boolean isNewLabelVisible;
    private String stringIdentifier;

    /**
     * Arguments come in the order resource id, text, flag, process identifier, not the field
     * order; stringIdentifier is left null.
     */
    public ImageUploadOptionModel(int resourceId, String contextText, boolean isNewLabelVisible,int processIdentifier) {
        this.contextText = contextText;
        this.resourceId = resourceId;
        this.isNewLabelVisible = isNewLabelVisible;
        this.processIdentifier = processIdentifier;
    }

    public String getContextText() {
        return contextText;
    }

    public int getProcessIdentifier() {
        return processIdentifier;
    }
    public int getResourceId() {
        return resourceId;
    }

    /**
     * Returns null unless the five-argument constructor or setStringIdentifier supplied a value.
     */
    public String getStringIdentifier() {
        return stringIdentifier;
    }

    public boolean isNewLabelVisible() {
        return isNewLabelVisible;
    }

    public void setContextText(String contextText) {
        this.contextText = contextText;
    }

    public void setNewLabelVisible(boolean newLabelVisible) {
        isNewLabelVisible = newLabelVisible;
    }
    public void setProcessIdentifier(int processIdentifier) {
        this.processIdentifier = processIdentifier;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public void setStringIdentifier(String stringIdentifier) {
        this.stringIdentifier = stringIdentifier;
    }


    /**
     * Same as the four-argument constructor, but it also sets stringIdentifier, so
     * getStringIdentifier returns the given value at once.
     */
    public ImageUploadOptionModel(int resourceId, String contextText, boolean isNewLabelVisible, int processIdentifier, String stringIdentifier) {
        this.contextText = contextText;
        this.resourceId = resourceId;
        this.isNewLabelVisible = isNewLabelVisible;
        this.processIdentifier = processIdentifier;
        this.stringIdentifier = stringIdentifier;
    }
}
