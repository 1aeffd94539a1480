package com.ixneto;

/**
 * Body of getLatestResellingProducts; no caller reads a field of it.
 */
public class ResellProductsListModel {
}
