/*
 * Production SchedulerProvider: computation and io use RxJava's shared pools, and main uses the
 * Android main thread. Every alias in SchedulerProvider ends in one of these three methods.
 */
package g.a.a.h.scheduler

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

public class DefaultSchedulerProvider : SchedulerProvider() {
    override fun getComputationScheduler(): Scheduler {
        return Schedulers.computation()
    }

    override fun getMainScheduler(): Scheduler {
        return AndroidSchedulers.mainThread()
    }

    override fun getIoScheduler(): Scheduler {
        return Schedulers.io()
    }
}
