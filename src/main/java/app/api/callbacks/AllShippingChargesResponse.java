package app.api.callbacks;

/**
 * Body of the all-shipping-charges calls. The app reads no field of it: the shipping screen only
 * learns that the charges were applied, and treats the result as an EmptyPlaceholder.
 */
public class AllShippingChargesResponse extends EmptyPlaceholder {
}
