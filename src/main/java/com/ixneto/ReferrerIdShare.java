package com.ixneto;

/**
 * Body of generateReferrerId; no caller reads a field of it.
 */
public class ReferrerIdShare {
}
