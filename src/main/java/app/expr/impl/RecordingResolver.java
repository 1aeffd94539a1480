/*
 * Resolver that records every requested name in arrival order, then returns the shared NopValue.
 */
package app.expr.impl;

import app.expr.Resolver;
import app.expr.Value;

import java.util.ArrayList;
import java.util.List;

public class RecordingResolver implements Resolver {
	public final List<String> names;

	public RecordingResolver() {
		this.names = new ArrayList<>();
	}

	@Override
	public Value resolve(String name) {
		// Appends lock on the list itself, so code reading names should hold the same lock.
		synchronized(names) {
			names.add(name);
		}
		return NopValue.INSTANCE;
	}
}
