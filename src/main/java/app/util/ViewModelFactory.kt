/*
 * Lets a ViewModelProvider build a view model from a supplied lambda. create calls creator only
 * when kClass is the requested class or a subclass of it, and otherwise throws
 * IllegalArgumentException.
 */
package app.util

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

class ViewModelFactory<T : ViewModel>
    (
    private val kClass: KClass<T>,
    private val creator: () -> T
) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return (if (modelClass.isAssignableFrom(kClass.java)) {
            creator()
        } else {
            throw IllegalArgumentException("Unknown class name")
        }) as T
    }
}
