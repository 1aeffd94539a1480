// Stand-in for an internal UXCam value holder (SDK not served; obfuscated name kept as app.core.bundle.UiUtils uses
// it): the numbered values an he built.
package com.uxcam.internals;

import android.util.SparseArray;

public class hd {
    private final SparseArray<String> values;

    hd(SparseArray<String> values) {
        this.values = values;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
