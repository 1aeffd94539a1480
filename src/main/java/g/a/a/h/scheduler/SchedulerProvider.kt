package g.a.a.h.scheduler

import io.reactivex.Scheduler

/**
 * Lets callers swap schedulers, so tests can run work synchronously.
 */
interface SchedulerProvider {
    fun getComputationScheduler(): Scheduler
    fun getMainScheduler(): Scheduler
    fun getIoScheduler(): Scheduler
}
