/*
 * Host callback that receives the model index of the weight range the user picked.
 */
package app.ixrero

interface PackageWeightListener {
    fun onWeightSelected(index: Int)
}
