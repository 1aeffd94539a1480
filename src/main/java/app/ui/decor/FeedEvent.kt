/*
 * Turns pushed values into delayed callbacks. Values sent to subject are dropped when equal to the
 * one before. The rest reach onSuccess only after 1200 ms pass with no newer value. Any exception
 * onSuccess throws is printed, not propagated. The subscription starts at construction, and
 * disposable ends it.
 */
package app.ui.decor

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class FeedEvent(private val onSuccess: Consumer<VisibleState>) {

  val subject: PublishSubject<VisibleState> = PublishSubject.create()
  val disposable: Disposable = subject
    .distinctUntilChanged()
    .debounce(1200, TimeUnit.MILLISECONDS)
    .subscribe { this.onCallback(it) }

  private fun onCallback(visibleState: VisibleState) {
    try {
      onSuccess.accept(visibleState)
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  class VisibleState(
    val first: Int,
    val last: Int
  ) {

    /**
     * Value equality on first and last is what lets distinctUntilChanged drop repeated ranges.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || javaClass != other.javaClass) return false
      val visibleState: VisibleState =
        other as VisibleState
      if (first != visibleState.first) return false
      return last == visibleState.last
    }

    override fun hashCode(): Int {
      var result: Int =
        first
      result = 31 * result + last
      return result
    }

    override fun toString(): String {
      return "VisibleState{first=" + first + ", last=" + last + '}'.toString()
    }
  }
}
