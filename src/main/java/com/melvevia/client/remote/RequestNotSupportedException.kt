package com.melvevia.client.remote

/**
 * Raised for a request type that a request stream cannot serve (for example a paginator that
 * only fetches addresses being handed another request).
 */
class RequestNotSupportedException : Exception("Request not supported")
