package app.api.callbacks;

import com.ixneto.orders.ShipperCharges;

import java.util.List;

/**
 * Body of the all-shipping-charges calls: each asked shipper's charges for the package, which the
 * shipping screens keep by the weight they asked for.
 */
public class AllShippingChargesResponse extends EmptyPlaceholder {

    private List<ShipperCharges> shipperChargesList;

    public List<ShipperCharges> getShipperChargesList() {
        return shipperChargesList;
    }
}
