package g.g.d.c0;

import com.google.gson.internal.Primitives;

/** Forwarding class for the shrunk name g.g.d.c0.u: com.google.gson.internal.Primitives (a = wrap). */
public final class u {
    private u() {}

    public static <T> Class<T> a(Class<T> type) {
        return Primitives.wrap(type);
    }
}
