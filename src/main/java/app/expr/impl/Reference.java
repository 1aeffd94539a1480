package app.expr.impl;

import app.expr.Resolver;
import app.expr.ResolverRegistry;
import app.expr.Value;

import java.io.Serializable;

/**
 * Serializable value that is swapped on deserialization for whatever the registry's current
 * resolver returns.
 */
public abstract class Reference implements Value, Serializable {
	private static final long serialVersionUID = 7535258609338176893L;

	// On deserialization, replaces this instance with the one the current resolver gives for its name.
	public Object readResolve() {
		// With the default null name, resolvers still receive null; the shown resolvers accept it.
		String name = getName();
		Resolver resolver = ResolverRegistry.getResolver();
		return resolver.resolve(name);
	}

	/*
	 * This object's identifier.
	 * To be overridden in sub-classes.
	 */
	public String getName() {
		return null;
	}
}
