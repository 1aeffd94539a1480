/*
 * Takes a fetched list of bonus earnings, gives each item a level from its net sales, and posts
 * the list as a successful resource.
 */
package app.bonus

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.melvevia.client.remote.response.bonus.BonusEarnings
import io.reactivex.functions.Consumer

class EarningsListConsumer<T>(
    private val viewModel: BonusEarningsListViewModel,
    private val query: String,
    private val cache: HashMap<Double, String>?
) :
    Consumer<T> {

    override fun accept(t: T) {
        // The cast expects each emitted value to be a List of BonusEarnings. Loading is set
        // through value, so accept must run on the main thread.
        val earnings = t as List<BonusEarnings>
        viewModel.loading.value = false
        earnings.forEach {
            val bonusLevel: String =
                when {
                    // Thresholds are checked from the highest down and the first match wins, so
                    // 25000 gives gold. A null netSales throws here.
                    it.netSales!! >= 100000 -> "platinum"
                    it.netSales!! >= 50000 -> "diamond"
                    it.netSales!! >= 20000 -> "gold"
                    it.netSales!! >= 10000 -> "pearl"
                    it.netSales!! >= 6000 -> "silver"
                    it.netSales!! >= 4000 -> "bronze"
                    else -> "NO BONUS"
                }
            it.bonusLevel = bonusLevel
        }

        viewModel.results.postValue(
            Resource(
                status = ResourceStatus.SUCCESS,
                data = earnings
            )
        )
    }
}
