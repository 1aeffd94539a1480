package e4.a.h0;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/** Forwarding class for the shrunk name e4.a.h0.a: io.reactivex.schedulers.Schedulers (c = io()). */
public final class a {
    private a() {}

    public static final Scheduler c = Schedulers.io();
}
