/*
 * Boxes a WindowManager.LayoutParams in a plain object so Parceler can carry it, with a
 * one-argument constructor for callers and an empty one for reading back.
 */
package com.ixneto;

import android.view.WindowManager;

public class LayoutParamWrapper {
    private static final String TAG = LayoutParamWrapper.class.getSimpleName();
    private WindowManager.LayoutParams windowManagerLayoutParams;

    public WindowManager.LayoutParams getWindowManagerLayoutParams() {
        return windowManagerLayoutParams;
    }

    public void setWindowManagerLayoutParams(WindowManager.LayoutParams windowManagerLayoutParams) {
        this.windowManagerLayoutParams = windowManagerLayoutParams;
    }

    public LayoutParamWrapper(WindowManager.LayoutParams windowManagerLayoutParams){
        this.windowManagerLayoutParams = windowManagerLayoutParams;
    }

    /**
     * LayoutParamWrapper$$Parcelable.read needs this: it creates the instance empty and then fills
     * the field by reflection.
     */
    public LayoutParamWrapper() {

    }
}
