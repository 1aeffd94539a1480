/*
 * Parses a one-cart JSON sample with Gson and checks how keys map onto getters, how prices keep
 * their exact decimals and what absent keys become.
 */
package com.ixneto.abandoncarts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;

import java.math.BigDecimal;

import org.junit.Test;

/** How the abandoned-carts screen's model reads the server's JSON. */
public class GetAbandonersModelTest {

    @Test
    public void readsRenamedKeysExactPricesAndLeavesMissingFieldsNull() {
        String json = "{\"abandonedCartBriefList\":[{\"cartId\":7,\"totalCartPrice\":1999.10,"
                + "\"shareWhatsappMessage\":\"hi\",\"isAlreadyBuyer\":true}]}";

        GetAbandonersModel model = new Gson().fromJson(json, GetAbandonersModel.class);

        AbandonedCartBrief cart = model.getAbandonedCartBriefList().get(0);
        assertEquals(Long.valueOf(7), cart.getCartId());
        // Comparing with BigDecimal("1999.10") checks that the trailing zero and the scale
        // survive, which a double would not keep.
        assertEquals(new BigDecimal("1999.10"), cart.getTotalCartPrice());
        // The JSON key shareWhatsappMessage is read through getShareMessage, and isAlreadyBuyer
        // through getAlreadyBuyer.
        assertEquals("hi", cart.getShareMessage());
        assertEquals(Boolean.TRUE, cart.getAlreadyBuyer());
        // Keys absent from the JSON leave these fields null, not false.
        assertNull(cart.getWebPushNotificationSent());
        assertNull(model.getSubscribed());
    }
}
