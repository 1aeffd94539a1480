/*
 * Three singleton filter kinds with view types 0 to 2. Their title and count are shared mutable
 * state.
 */
package app.filters.adapter

sealed class FilterOption(
    val viewType: Int,
    var title: String? = null,
    var count: Int = 0
) {
    object CategoryFilter : FilterOption(0)
    object RatingFilter : FilterOption(1)
    object PriceRangeFilter : FilterOption(2)
}
