package com.ixneto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;

/** A share handed to the next screen in a Bundle arrives whole, through the model's Parceler wrapper. */
@RunWith(RobolectricTestRunner.class)
public class ShareModelParcelTest {

    private static ShareModel roundTrip(ShareModel model) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("share", Parcels.wrap(model));
        Parcel parcel = Parcel.obtain();
        try {
            bundle.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            Bundle read = parcel.readBundle(ShareModel.class.getClassLoader());
            return Parcels.unwrap(read.getParcelable("share"));
        } finally {
            parcel.recycle();
        }
    }

    @Test
    public void everyFieldSurvivesTheBundleInItsOwnSlot() {
        ShareModel model = new ShareModel();
        model.setStoreOrProductID(42L);
        model.setIsStore(true);
        model.setSeller(false);
        model.setShareString("Look at this");
        model.setImageUrls(Arrays.asList("a.jpg", "b.jpg"));
        model.setShareName("Kurtis");

        ShareModel read = roundTrip(model);

        assertEquals(42L, read.getStoreOrProductID());
        assertTrue(read.isStore());
        assertFalse(read.isSeller());
        assertEquals("Look at this", read.getShareString());
        assertEquals(Arrays.asList("a.jpg", "b.jpg"), read.getImageUrls());
        assertEquals("Kurtis", read.getShareName());
    }

    @Test
    public void aMissingImageListStaysMissingRatherThanEmpty() {
        ShareModel model = new ShareModel();
        model.setShareName("no images");

        ShareModel read = roundTrip(model);

        assertNull(read.getImageUrls());
        assertEquals("no images", read.getShareName());
    }
}
