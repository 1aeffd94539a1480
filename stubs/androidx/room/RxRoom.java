// Stand-in for Room's RxJava 2 support (room-rxjava2 not served): a query run as a Single when subscribed.
package androidx.room;

import java.util.concurrent.Callable;

import io.reactivex.Single;

public class RxRoom {
    public static <T> Single<T> createSingle(Callable<T> callable) {
        return Single.fromCallable(callable);
    }
}
