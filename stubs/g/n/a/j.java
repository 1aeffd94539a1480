package g.n.a;

import dagger.internal.Preconditions;

/** Forwarding class for the shrunk name g.n.a.j: dagger.internal.Preconditions (g = checkNotNull). */
public final class j {
    private j() {}

    public static <T> T g(T reference, String errorMessage) {
        return Preconditions.checkNotNull(reference, errorMessage);
    }
}
