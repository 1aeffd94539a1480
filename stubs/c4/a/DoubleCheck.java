package c4.a;

import javax.inject.Provider;

/**
 * Forwarding class for c4.a.DoubleCheck, the shrunk package of dagger.internal.DoubleCheck under
 * its own name: as c4.a.a, with the marker named UNINITIALIZED.
 */
public final class DoubleCheck<T> extends a<T> {
    public static final Object UNINITIALIZED = c;

    public DoubleCheck(Provider<T> provider) {
        super(provider);
    }
}
