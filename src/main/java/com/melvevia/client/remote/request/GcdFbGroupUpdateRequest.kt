/*
 * Wraps a single status string, which is a var so callers can change it after construction.
 */
package com.melvevia.client.remote.request

data class GcdFbGroupUpdateRequest(var status: String)
