package g.b.b.a;

import android.os.Parcel;

import java.util.List;

/**
 * Forwarding class for the shrunk name g.b.b.a.a: a host into which the shrinker moved code that
 * several classes shared. T0 is the step of the generated Parcelable readers that reads one
 * string into a list and returns the next index.
 */
public final class a {
    private a() {}

    public static int T0(Parcel parcel, List<String> list, int index, int step) {
        list.add(parcel.readString());
        return index + step;
    }
}
