/*
 * RxJava Consumer used as an error handler that drops what it receives: both shared instances cast
 * the value to Throwable and return.
 */
package unnamed;

import io.reactivex.functions.Consumer;

public final class ErrorConsumer2<T> implements Consumer
{
	// Both instances ignore the received error.
	public static final ErrorConsumer2 ignoreDefault = new ErrorConsumer2(0);
	public static final ErrorConsumer2 ignoreAlt = new ErrorConsumer2(1);
	public final int kind;

	@Override
	public final void accept(Object object)
	{
		// A non-Throwable value fails the cast with ClassCastException; a kind other than 0 or 1,
		// possible through the public constructor, throws a NullPointerException.
		switch (this.kind)
		{
			case 0:
				Throwable th = (Throwable) object;

				return;
			case 1:
				Throwable th2 = (Throwable) object;

				return;
			default:
				throw null;
		}
	}

	public ErrorConsumer2(int kind)
	{
		this.kind = kind;
	}
}
