/*
 * Holds a tooltip's text element and two nullable Long ids, filled from JSON by Gson through the
 * @SerializedName keys or by Tooltip$$Parcelable; the setters let other code build one directly.
 */
package com.ixneto.store;

import com.google.gson.annotations.SerializedName;

public class Tooltip {
    @SerializedName("text")
    private TextElement text;
    /**
     * Boxed, so an absent id stays null; the parcel wrapper keeps that null through its -1 marker.
     */
    @SerializedName("tooltipId")
    private Long tooltipId;
    @SerializedName("tooltipTemplateId")
    private Long tooltipTemplateId;

    public TextElement getText() {
        return text;
    }

    public Long getTooltipId() {
        return tooltipId;
    }

    public Long getTooltipTemplateId() {
        return tooltipTemplateId;
    }

    public void setText(TextElement text) {
        this.text = text;
    }

    public void setTooltipId(Long tooltipId) {
        this.tooltipId = tooltipId;
    }

    public void setTooltipTemplateId(Long tooltipTemplateId) {
        this.tooltipTemplateId = tooltipTemplateId;
    }
}
