/*
 * Shared placeholder value whose getName returns "NOP"; toString comes from ValueBase.
 */
package app.expr.impl;

public class NopValue extends ValueBase {
	private static final long serialVersionUID = -517220405410904473L;
	public static final NopValue INSTANCE = new NopValue();

	@Override
	public String getName() {
		return "NOP";
	}
}
