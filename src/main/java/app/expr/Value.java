/*
 * Marker type with no methods, implemented by resolved values and by references.
 */
package app.expr;

public interface Value {
}
