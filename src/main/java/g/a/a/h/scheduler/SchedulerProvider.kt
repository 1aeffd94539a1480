package g.a.a.h.scheduler

import io.reactivex.Scheduler

/**
 * Lets callers swap schedulers, so tests can run work synchronously.
 * Callers also ask for the schedulers under shorter names (io(), ui, ioScheduler, ...): each of
 * those hands on to one of the three below. A class (not an interface) so the property forms
 * can stand beside getIoScheduler() and the others under their own JVM names.
 */
abstract class SchedulerProvider {
    abstract fun getComputationScheduler(): Scheduler
    abstract fun getMainScheduler(): Scheduler
    abstract fun getIoScheduler(): Scheduler

    val ioScheduler: Scheduler @JvmName("ioSchedulerValue") get() = getIoScheduler()
    val mainScheduler: Scheduler @JvmName("mainSchedulerValue") get() = getMainScheduler()
    val computationScheduler: Scheduler @JvmName("computationSchedulerValue") get() = getComputationScheduler()
    val io: Scheduler get() = getIoScheduler()
    val ui: Scheduler get() = getMainScheduler()

    fun io(): Scheduler = getIoScheduler()
    fun ioThread(): Scheduler = getIoScheduler()
    fun ioScheduler(): Scheduler = getIoScheduler()
    fun ui(): Scheduler = getMainScheduler()
    fun uiScheduler(): Scheduler = getMainScheduler()
    fun mainThread(): Scheduler = getMainScheduler()
    fun mainScheduler(): Scheduler = getMainScheduler()
    fun computation(): Scheduler = getComputationScheduler()
}
