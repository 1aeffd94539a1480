/*
 * A what's-new tip: a title plus bullet, caps and bold flags, all false by default.
 * WhatsNewTipModel$$Parcelable reads and writes these private fields by name and builds instances
 * with the implicit no-argument constructor, so any renamed field must be renamed there too.
 */
package com.ixneto;

import org.parceler.Parcel;

@Parcel
public class WhatsNewTipModel {

    private String whatsNewTitle;
    private boolean isBullet;
    private boolean isCaps;
    private boolean isBold;


    public String getWhatsNewTitle() {
        return whatsNewTitle;
    }

    public boolean isBullet() {
        return isBullet;
    }

    public boolean isCaps() {
        return isCaps;
    }

    public boolean isBold() {
        return isBold;
    }

    public void setBullet(boolean bullet) {
        isBullet = bullet;
    }

    public void setCaps(boolean caps) {
        isCaps = caps;
    }

    public void setBold(boolean bold) {
        isBold = bold;
    }

    public void setWhatsNewTitle(String whatsNewTitle) {
        this.whatsNewTitle = whatsNewTitle;
    }
}
