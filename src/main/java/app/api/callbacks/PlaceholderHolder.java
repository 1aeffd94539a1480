/*
 * Declares an empty public class that has no members at all.
 */
package app.api.callbacks;

public class PlaceholderHolder {
}
