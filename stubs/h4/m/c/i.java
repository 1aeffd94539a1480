package h4.m.c;

import kotlin.jvm.internal.Intrinsics;

/**
 * Forwarding class for the shrunk name h4.m.c.i: kotlin.jvm.internal.Intrinsics, under the shrunk
 * member names the code calls.
 */
public class i {
    protected i() {}

    /** checkNotNullParameter */
    public static void f(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    /** checkNotNullExpressionValue */
    public static void b(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** checkNotNullExpressionValue (the older name, checkExpressionValueIsNotNull) */
    public static void d(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** throwNpe */
    public static void l() {
        Intrinsics.throwNpe();
    }

    /** throwUninitializedPropertyAccessException */
    public static void m(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    /** compare */
    public static int g(int a, int b) {
        return Intrinsics.compare(a, b);
    }

    /** areEqual */
    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
