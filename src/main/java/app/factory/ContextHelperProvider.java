package app.factory;

import android.content.Context;

import app.util.FileTypefaceCache;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

/**
 * Each get() wraps the context from the injected provider in a new FileTypefaceCache; a null context
 * fails the check first.
 */
public final class ContextHelperProvider implements Provider {
    public final ApplicationHolder module;
    public final Provider<Context> contextProvider;

    @Override
    public Object get() {
        Context applicationContext = this.contextProvider.get();
        Intrinsics.checkNotNullParameter(applicationContext, "context");
        return new FileTypefaceCache(applicationContext);
    }

    public ContextHelperProvider(ApplicationHolder module, Provider<Context> contextProvider) {
        super();
        this.module = module;
        this.contextProvider = contextProvider;
    }
}
