/*
 * Keeps a single process-wide Resolver behind a static getter.
 */
package app.expr;

import app.expr.impl.NopResolver;

/**
 * Holds the resolver that deserialized References are swapped through; NopResolver until another
 * is installed.
 */
public final class ResolverRegistry {
	/**
	 * volatile makes a new value written here visible to every thread that calls getResolver.
	 */
	private static volatile Resolver resolver = new NopResolver();

	/**
	 * Private, so the class is never instantiated.
	 */
	private ResolverRegistry() {
	}

	public static Resolver getResolver() {
		return resolver;
	}
}
