package app.garlavo

/**
 * tabPosition is the tab index and label is the text shown. apiStatus is the value the server expects,
 * which does not always match the label; for example, SHIPPED sends "pendingdelivery".
 */
enum class SupplyOrderStatus(val tabPosition: Int, val label: String, val apiStatus: String) {
    ALL(0, "All", "all"),
    ORDERED(1, "Ordered", "pendingshipment"),
    SHIPPED(2, "Shipped", "pendingdelivery"),
    ARRIVING_TODAY(3, "Arriving Today", "outfordelivery"),
    DELIVERY_FAILED(4, "Delivery Failed", "faileddelivery"),
    DELIVERED(5, "Delivered", "Delivered"),
    RETURN(6, "Return", "return"),
    CANCELLED(7, "Cancelled", "canceled");

    /** The name a tab's analytics events carry. */
    val tabName: String get() = label

    companion object
}
