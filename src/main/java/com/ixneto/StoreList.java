package com.ixneto;

/**
 * Body of getFavoriteStores; no caller reads a field of it.
 */
public class StoreList {
}
