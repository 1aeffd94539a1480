/*
 * Callback invoked with the text of a tapped recent search.
 */
package app.ui.recentsearches

interface RecentSearchesClickHandler {
    fun onSearchClicked(searchTerm:String)
}
