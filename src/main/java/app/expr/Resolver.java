/*
 * Declares the lookup that turns a name into a Value.
 */
package app.expr;

public interface Resolver {
	Value resolve(String name);
}
