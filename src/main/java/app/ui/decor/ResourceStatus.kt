/*
 * The four states a Resource status can take; UNKNOWN has no matching check in Resource.
 */
package app.ui.decor

enum class ResourceStatus {
  SUCCESS,
  ERROR,
  LOADING,
  UNKNOWN
}
