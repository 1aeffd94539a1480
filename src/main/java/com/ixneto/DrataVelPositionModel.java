/*
 * Holds an integer x and y position pair. Gson maps the pair from the JSON keys dratavelXPosition
 * and dratavelYPosition, and plain getters and setters read and change it.
 */
package com.ixneto;

import com.google.gson.annotations.SerializedName;

public class DrataVelPositionModel {
    @SerializedName("dratavelXPosition")
    private int dratavelXPosition;

    @SerializedName("dratavelYPosition")
    private int dratavelYPosition;

    /**
     * Leaves both coordinates at 0 until a setter runs, which gives Gson an empty instance to fill
     * field by field.
     */
    public DrataVelPositionModel() {
    }

    public int getDratavelXPosition() {
        return dratavelXPosition;
    }

    public int getDratavelYPosition() {
        return dratavelYPosition;
    }

    public void setDratavelXPosition(int dratavelXPosition) {
        this.dratavelXPosition = dratavelXPosition;
    }

    public void setDratavelYPosition(int dratavelYPosition) {
        this.dratavelYPosition = dratavelYPosition;
    }

    /**
     * Sets both coordinates at once; for example (12, 40) gives x 12 and y 40.
     */
    public DrataVelPositionModel(int dratavelXPosition, int dratavelYPosition) {
        this.dratavelXPosition = dratavelXPosition;
        this.dratavelYPosition = dratavelYPosition;
    }
}
