/*
 * Sources a search suggestion can be tagged with, plus NA.
 */
package app.search

enum class SearchSuggestionType {
    RECENT_SEARCHES, TRENDING_SEARCHES, AUTO_SUGGESTED_SEARCH, NA
}
