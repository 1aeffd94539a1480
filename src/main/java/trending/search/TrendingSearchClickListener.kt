/*
 * A callback that receives the displayed text of a tapped trending search row.
 */
package trending.search

interface TrendingSearchClickListener {

    fun onTrendingSearchClick(searchText: String)
}
