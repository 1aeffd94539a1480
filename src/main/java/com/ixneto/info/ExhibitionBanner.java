package com.ixneto.info;

/**
 * Body of getExhibitionBanner; no caller reads a field of it.
 */
public class ExhibitionBanner {
}
