/*
 * Holds a ResourceStatus with optional data; the companion factories and the one-argument
 * constructor pick the status, and the is-properties read it back.
 */
package app.ui.decor

data class Resource<out T>(val status: ResourceStatus, val data: T?) {

  constructor(data: T?) : this(ResourceStatus.SUCCESS, data)

  val isError: Boolean
    get() = status == ResourceStatus.ERROR

  val isLoading: Boolean
    get() = status == ResourceStatus.LOADING

  /**
   * Depends only on data, so an error can still carry data, and a success built with null reports
   * false.
   */
  val hasData: Boolean
    get() = data != null

  val isSuccess: Boolean
    get() = status == ResourceStatus.SUCCESS

  // Call forms of the three checks, for callers that write isSuccess(); Java sees the getters.
  @JvmName("checkSuccess") fun isSuccess() = isSuccess
  @JvmName("checkError") fun isError() = isError
  @JvmName("checkLoading") fun isLoading() = isLoading

  companion object {

    fun <T> loading(data: T? = null): Resource<T> {
      return Resource(ResourceStatus.LOADING, null)
    }

    fun <T> success(data: T): Resource<T> {
      return Resource(ResourceStatus.SUCCESS, data)
    }

    fun <T> error(data: T?): Resource<T> {
      return Resource(ResourceStatus.ERROR, data)
    }
  }
}
