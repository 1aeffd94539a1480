/*
 * Base for named values; toString gives the class name with getName in parentheses, e.g.
 * app.expr.impl.NopValue(NOP).
 */
package app.expr.impl;

import app.expr.Value;

public abstract class ValueBase extends Reference implements Value {
	private static final long serialVersionUID = 9044267456635152283L;

	@Override
	public String toString() {
		return getClass().getName() + "(" + getName() + ")";
	}
}
