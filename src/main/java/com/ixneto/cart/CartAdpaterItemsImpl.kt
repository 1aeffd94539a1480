package com.ixneto.cart

/**
 * An entry of the cart list that CartAdapter shows; CartItem is the one kind of entry.
 */
interface CartAdpaterItemsImpl
