package app.supply.print

/**
 * What SupplyPrintViewModel prints supply orders with. ShippingProvider hands one instance to
 * each view model it makes; nothing calls a member of it yet.
 */
class SupplyPrinter
