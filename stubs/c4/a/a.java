package c4.a;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;

/**
 * Forwarding class for the shrunk name c4.a.a: dagger.internal.DoubleCheck, whose constructor and
 * UNINITIALIZED marker (c) the code uses directly; it hands on to DoubleCheck.provider.
 */
public class a<T> implements Provider<T> {
    public static final Object c = new Object();

    private final Provider<T> provider;

    public a(Provider<T> provider) {
        this.provider = DoubleCheck.provider(provider);
    }

    @Override
    public T get() {
        return provider.get();
    }
}
