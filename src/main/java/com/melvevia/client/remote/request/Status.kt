/*
 * Maps verification status strings to enum constants, and each constant keeps its string in
 * status.
 */
package com.melvevia.client.remote.request

import java.util.NoSuchElementException

enum class Status(val status: String) {
    PENDING("pendingverification"),
    VERIFIED("verified"),
    REJECTED("rejected");

    companion object {
        /**
         * Matching on status is exact and case-sensitive, and an unknown string throws
         * NoSuchElementException.
         */
        fun of(status: String): Status {
            values().forEach { if (it.status == status) return it }
            throw NoSuchElementException("Array contains no element matching the predicate.")
        }
    }
}
