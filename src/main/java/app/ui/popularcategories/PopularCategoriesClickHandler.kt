/*
 * Callback told which category row was tapped, with its ids and position.
 */
package app.ui.popularcategories

interface PopularCategoriesClickHandler {
    fun onCategoryClicked(categoryName:String, categoryId:Long, subCategoryName:String, subCategoryId:Long, vendorId:Long, position:Int)
}
