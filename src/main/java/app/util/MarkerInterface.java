/*
 * An interface with no members; implementing it adds no methods or behavior.
 */
package app.util;

public interface MarkerInterface {
}
