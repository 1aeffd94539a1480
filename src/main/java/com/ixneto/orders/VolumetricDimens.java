/*
 * Holds three dimensions and a text form of them, filled by Gson from JSON, and derives a
 * volumetric weight from the three sides.
 */
package com.ixneto.orders;

import com.google.gson.annotations.SerializedName;

public class VolumetricDimens {
    @SerializedName("breadth")
    private double breadth;

    @SerializedName("dashSepratedDimensions")
    private String dimensionsString;

    @SerializedName("height")
    private double height;

    @SerializedName("length")
    private double length;

    public VolumetricDimens() {
    }

    /**
     * Copies only length, breadth and height; dimensionsString stays null, which
     * getDimensionsString then reports as "".
     */
    public VolumetricDimens(VolumetricDimens volumetricDimens) {
        setLength(volumetricDimens.getLength());
        setBreadth(volumetricDimens.getBreadth());
        setHeight(volumetricDimens.getHeight());
    }

    public double getBreadth() {
        return breadth;
    }

    /**
     * Replaces null with "" and stores it, so after the first call the field itself is no longer
     * null.
     */
    public String getDimensionsString() {
        if (dimensionsString == null) {
            dimensionsString = "";
        }
        return dimensionsString;
    }

    public double getHeight() {
        return height;
    }

    public double getLength() {
        return length;
    }

    /**
     * Multiplies the three sides, divides by 5 and truncates toward zero through the long cast: 10
     * × 20 × 30 = 6000 gives 1200, and 7 × 3 × 2 = 42 gives 8 rather than 8.4.
     */
    public long getShippingVolumetricWeight() {
        return (long) (((length * breadth) * height) / 5d);
    }

    public void setBreadth(double breadth) {
        this.breadth = breadth;
    }

    public void setDimensionsString(String dimensionsString) {
        this.dimensionsString = dimensionsString;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public void setLength(double length) {
        this.length = length;
    }
}
