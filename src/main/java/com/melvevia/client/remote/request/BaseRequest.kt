package com.melvevia.client.remote.request

/**
 * A request that AddressViewModel's paginator carries; the view model picks the call by its type.
 */
interface BaseRequest
