/*
 * Simple card data: an int image resource, a description and an extra string, kept in public
 * fields that DashboardModel$$Parcelable reads and writes directly.
 */
package com.ixneto;

public class DashboardModel {

    public int imageResource;

    public String  description;

    public String extra;

    public DashboardModel() {
    }

    public String getDescription() {
        return description;
    }

    public String getExtra() {
        return extra;
    }

    public int getImageResource() {
        return imageResource;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setImageResource(int imageResource) {
        this.imageResource = imageResource;
    }

    public DashboardModel(int imageResource, String description, String extra) {
        this.imageResource = imageResource;
        this.description = description;
        this.extra = extra;
    }

    /**
     * Sets imageResource to -1 and description to an empty string, instead of the 0 and null left
     * by the empty constructor.
     */
    public DashboardModel(String extra) {
        this.imageResource = -1;
        this.description = "";
        this.extra = extra;
    }

}
