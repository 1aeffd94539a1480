/*
 * Resolver that ignores the name and always returns the shared NopValue.
 */
package app.expr.impl;

import app.expr.Resolver;
import app.expr.Value;

public class NopResolver implements Resolver {
	@Override
	public Value resolve(String name) {
		return NopValue.INSTANCE;
	}
}
