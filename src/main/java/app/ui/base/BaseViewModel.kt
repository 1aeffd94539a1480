/*
 * Shared base for view models that turns failed calls into UI signals, which BaseActivity and
 * BaseViewHolder observe through four LiveData streams: string resources, raw messages, permission
 * denial and API errors. handleError and getErrorMessage both map a Throwable to a NetworkError,
 * post it for analytics and classify its status. The first posts a message, while the second
 * returns text. Subclasses register their subscriptions in compositeDisposable, which onCleared
 * disposes.
 */
package app.ui.base

import android.content.Context
import android.net.ConnectivityManager
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network2.NetworkError
import app.network2.NetworkErrorMapper
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus.ERROR
import g.a.a.h.scheduler.SchedulerProvider
import com.o1.dash101.R
import io.reactivex.disposables.CompositeDisposable

abstract class BaseViewModel(
    // Fields for the Java callers that read them directly.
    @JvmField val schedulerProvider: SchedulerProvider,
    @JvmField val compositeDisposable: CompositeDisposable,
    @JvmField val networkHelper: NetworkErrorMapper
) : ViewModel() {
    val stringResLiveData: MutableLiveData<Resource<Int>> = MutableLiveData()
    val messageLiveData: MutableLiveData<Resource<String>> = MutableLiveData()
    val permissionDeniedLiveData: MutableLiveData<Resource<Boolean>> = MutableLiveData()
    val apiErrorLiveData: MutableLiveData<Resource<NetworkError>> = MutableLiveData()

    abstract fun initialize()

    /**
     * A null throwable returns null and posts nothing. For example, status 503 posts the error and
     * then network_server_not_available, while 404 falls to else, posting the raw message and
     * logging the throwable.
     */
    fun handleError(throwable: Throwable?): Any? {
        return throwable?.run {
            val networkError = networkHelper.toNetworkError(throwable)
            apiErrorLiveData.postValue(Resource(ERROR, networkError))
            when (networkError.status) {
                // A 401 posts a permission denial, which BaseActivity turns into logout2, plus a
                // permission_denied toast.
                401 -> {
                    permissionDeniedLiveData.postValue(Resource(ERROR, true))
                    stringResLiveData.postValue(Resource(ERROR, R.string.permission_denied))
                }
                503 -> stringResLiveData.postValue(
                    Resource(
                        ERROR,
                        R.string.network_server_not_available
                    )
                )
                500, 0, -1, -2 -> stringResLiveData.postValue(Resource(ERROR, R.string.network_default_error))
                else -> {
                    messageLiveData.postValue(Resource(ERROR, networkError.message))
                    Log.e(this@BaseViewModel.javaClass.simpleName, "unknown throwable ->", this)
                }

            }
        }
    }


    /**
     * A missing active network counts as offline and also posts the default network error.
     */
    fun isNetworkConnected(): Boolean {
        val connectivityManager = networkHelper.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val isConnected = connectivityManager.activeNetworkInfo?.isConnected ?: false
        if (!isConnected) {
            stringResLiveData.postValue(Resource(ERROR, R.string.network_default_error))
        }
        return isConnected
    }

    /**
     * Returns an empty string for a null throwable. Otherwise it posts to the API error and
     * permission streams like handleError, but never to the string or message streams.
     */
    fun getErrorMessage(throwable: Throwable?): String {
        var message = ""
        throwable?.let {
            val networkError = networkHelper.toNetworkError(throwable)
            apiErrorLiveData.postValue(Resource(ERROR, networkError))
            when (networkError.status) {
                401 -> {
                    permissionDeniedLiveData.postValue(Resource(ERROR, true))
                    message = "Permisson Denied"
                }
                503 -> message =
                    "Our services are under maintenance, please retry after some time"
                500, 0, -1, -2 -> message = "Please check your internet connection and try again."
                else -> message = networkError.message
            }
        }
        return message
    }

    /**
     * Disposing cancels every subscription held in the shared container when the view model is
     * destroyed.
     */
    public override fun onCleared() {
        compositeDisposable.dispose()
        super.onCleared()
    }
}
