/*
 * Pairs a selected store type with a handle suggestions model, so zipping two calls gives one
 * value to one consumer.
 */
package app.storetype.ui

import com.ixneto.AbStoreHandleSuggestionsModel
import com.ixneto.storeType.SelectedStoreType
import io.reactivex.functions.BiFunction

/**
 * A zipper for [SelectedStoreType] and [AbStoreHandleSuggestionsModel]
 */
object SelectedTypeAndHandleZipper: BiFunction<SelectedStoreType, AbStoreHandleSuggestionsModel, Pair<SelectedStoreType, AbStoreHandleSuggestionsModel>> {
    /**
     * Keeps the argument order: the store type goes first and the model second.
     */
    override fun apply(firstResponse: SelectedStoreType, secondResponse: AbStoreHandleSuggestionsModel): Pair<SelectedStoreType, AbStoreHandleSuggestionsModel> {
        return Pair(firstResponse, secondResponse)
    }

}
