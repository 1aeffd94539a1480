/*
 * An unchecked exception that carries only a message, so callers need not declare it, and it
 * propagates until something catches it.
 */
package com.o1.shop.utils;

/**
 * Thrown when the extras for a screen would exceed the size a parcel can safely carry between
 * activities (StoreProductManagementActivity checks 200KB per list before attaching it).
 */
public class ParcelTooLargeException extends RuntimeException {

    public ParcelTooLargeException(String message) {
        super(message);
    }
}
