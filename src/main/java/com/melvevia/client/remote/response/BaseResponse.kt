package com.melvevia.client.remote.response

/**
 * Marks a type as a body the server returns.
 */
interface BaseResponse
