package e4.a.f0;

import kotlin.collections.MapsKt;
import kotlin.math.MathKt;
import org.parceler.InjectionUtil;

/**
 * Forwarding class for the shrunk name e4.a.f0.a: a host into which the shrinker merged static
 * helpers of several libraries. G and b0 stand for Parceler's InjectionUtil.getField/setField,
 * a0 for Kotlin's roundToInt, L for the capacity Kotlin gives a map of a known size.
 */
public final class a {
    private a() {}

    @SuppressWarnings("unchecked")
    public static <T> T G(Class<?> targetClass, Object target, String field) {
        return (T) InjectionUtil.getField(Object.class, targetClass, target, field);
    }

    public static void b0(Class<?> targetClass, Object target, String field, Object value) {
        InjectionUtil.setField(targetClass, target, field, value);
    }

    public static int a0(float value) {
        return MathKt.roundToInt(value);
    }

    public static int a0(double value) {
        return MathKt.roundToInt(value);
    }

    public static int L(int expectedSize) {
        return MapsKt.mapCapacity(expectedSize);
    }
}
