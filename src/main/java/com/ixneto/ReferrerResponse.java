package com.ixneto;

/**
 * Body of getReferrer; no caller reads a field of it.
 */
public class ReferrerResponse {
}
