// Stand-in for an internal UXCam builder (SDK not served; obfuscated name kept as app.core.bundle.UiUtils uses it):
// collects numbered values and builds them into an hd.
package com.uxcam.internals;

import android.util.SparseArray;

public class he {
    private final SparseArray<String> values = new SparseArray<>();

    public he a(int key, String value) {
        values.put(key, value);
        return this;
    }

    public hd a() {
        return new hd(values.clone());
    }
}
