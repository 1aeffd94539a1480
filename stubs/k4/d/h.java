package k4.d;

import android.os.Parcelable;

import org.parceler.Parcels;

/** Forwarding class for the shrunk name k4.d.h: org.parceler.Parcels (a = unwrap, b = wrap). */
public final class h {
    private h() {}

    public static <T> T a(Parcelable input) {
        return Parcels.unwrap(input);
    }

    public static <T> Parcelable b(T input) {
        return Parcels.wrap(input);
    }
}
