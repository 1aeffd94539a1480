/*
 * ViewModel exposing one mutable LiveData String named message to its observers.
 */
package app.garlavo

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class MessageViewModel : ViewModel() {
    val message = MutableLiveData<String>()
}
