/*
 * Search kinds; IMAGE changes how results paginate and PRODUCT_CODE changes which tooltips hide.
 */
package app.search

enum class SearchType {
    PRODUCT_NAME, PRODUCT_CODE, IMAGE, WHOLESALER_NAME
}
