/*
 * Robolectric tests that push a StoreCustomer through a real Bundle write and read, the path a
 * screen change takes, and check what comes back. Both tests go through the shared roundTrip
 * helper.
 */
package com.ixneto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;

/** A customer handed to the next screen in a Bundle arrives whole, through the model's Parceler wrapper. */
@RunWith(RobolectricTestRunner.class)
public class StoreCustomerParcelTest {

    /**
     * Wraps the customer with Parcels.wrap, flattens the Bundle into a Parcel, rewinds, reads it
     * back and unwraps. The Parcel is recycled in finally, even when reading throws.
     */
    private static StoreCustomer roundTrip(StoreCustomer customer) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("customer", Parcels.wrap(customer));
        Parcel parcel = Parcel.obtain();
        try {
            bundle.writeToParcel(parcel, 0);
            // Writing leaves the position at the end, so without the rewind the read would find
            // nothing.
            parcel.setDataPosition(0);
            // The class loader lets the Bundle rebuild the wrapped type when it is read.
            Bundle read = parcel.readBundle(StoreCustomer.class.getClassLoader());
            return Parcels.unwrap(read.getParcelable("customer"));
        } finally {
            parcel.recycle();
        }
    }

    @Test
    public void everyFieldSurvivesTheBundleInItsOwnSlot() {
        // Every field gets a distinct value, with the two booleans set opposite, so two slots
        // swapped in the wrapper would fail an assertion.
        StoreCustomer customer = new StoreCustomer();
        customer.setCustomerId(7L);
        customer.setCustomerName("Asha");
        customer.setCustomerPhone("9876543210");
        customer.setCustomerEmail("asha@example.com");
        customer.setCustomerOrderCount(3L);
        customer.setCustomerSalesCount(new BigDecimal("1299.50"));
        customer.setEmailSelected(false);
        customer.setPhoneSelected(true);

        StoreCustomer read = roundTrip(customer);

        assertEquals(7L, read.getCustomerId());
        assertEquals("Asha", read.getCustomerName());
        assertEquals("9876543210", read.getCustomerPhone());
        assertEquals("asha@example.com", read.getCustomerEmail());
        assertEquals(3L, read.getCustomerOrderCount());
        // BigDecimal.equals also compares scale, so 1299.50 must come back with two decimals and
        // not as 1299.5.
        assertEquals(new BigDecimal("1299.50"), read.getCustomerSalesCount());
        assertFalse(read.isEmailSelected());
        assertTrue(read.isPhoneSelected());
    }

    @Test
    public void aMissingSalesCountStaysMissing() {
        // Only the name is set: the null BigDecimal must read back as null, not as zero.
        StoreCustomer customer = new StoreCustomer();
        customer.setCustomerName("New buyer");

        StoreCustomer read = roundTrip(customer);

        assertNull(read.getCustomerSalesCount());
        assertEquals("New buyer", read.getCustomerName());
    }
}
