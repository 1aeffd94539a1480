package com.ixneto.store;

import com.google.gson.annotations.SerializedName;
import com.melvevia.client.remote.response.Icon;
import com.melvevia.client.remote.response.Name;

/**
 * Gson model of one navigation bar item; each field maps to the JSON key in its annotation, and
 * any key absent from the JSON leaves that field null.
 */
public class NavigationBarEntry {

    @SerializedName(value = "highlightedName")
    private Name highlightedName;

    @SerializedName(value = "highlightedIcon")
    private Icon highlightedIcon;

    @SerializedName(value = "tooltip")
    private Tooltip tooltip;

    @SerializedName(value = "name")
    private Name name;

    @SerializedName(value = "icon")
    private Icon icon;

    @SerializedName(value = "tag")
    private ImageElement tag;

    /**
     * Has no getter or setter here, so it is only filled by Gson or by reflective access such as
     * the parcel wrapper.
     */
    @SerializedName(value = "tagString")
    private String tagString;

    /**
     * Gets highlighted name.
     *
     * @return the highlighted name
     */
    public Name getHighlightedName() {
        return highlightedName;
    }

    /**
     * Gets highlighted icon.
     *
     * @return the highlighted icon
     */
    public Icon getHighlightedIcon() {
        return highlightedIcon;
    }

    /**
     * Gets name.
     *
     * @return the name
     */
    public Name getName() {
        return name;
    }

    /**
     * Gets icon.
     *
     * @return the icon
     */
    public Icon getIcon() {
        return icon;
    }

    /**
     * Gets tooltip.
     *
     * @return the tooltip
     */
    public Tooltip getTooltip() {
        return tooltip;
    }

    /**
     * Returns the tag image element, which may be null when the JSON omits it.
     */
    public ImageElement getTag() {
        return tag;
    }

    /**
     * Sets highlighted name.
     *
     * @param highlightedName the highlighted name
     */
    public void setHighlightedName(Name highlightedName) {
        this.highlightedName = highlightedName;
    }

    /**
     * Sets highlighted icon.
     *
     * @param highlightedIcon the highlighted icon
     */
    public void setHighlightedIcon(Icon highlightedIcon) {
        this.highlightedIcon = highlightedIcon;
    }

    /**
     * Sets name.
     *
     * @param name the name
     */
    public void setName(Name name) {
        this.name = name;
    }

    /**
     * Sets icon.
     *
     * @param icon the icon
     */
    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    /**
     * Sets tooltip.
     *
     * @param tooltip the tooltip
     */
    public void setTooltip(Tooltip tooltip) {
        this.tooltip = tooltip;
    }

    /**
     * Sets tag.
     *
     * @param tag the tag
     */
    public void setTag(ImageElement tag) {
        this.tag = tag;
    }

}
