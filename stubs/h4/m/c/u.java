package h4.m.c;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/** Forwarding class for the shrunk name h4.m.c.u: kotlin.jvm.internal.Reflection (a = getOrCreateKotlinClass). */
public class u {
    protected u() {}

    public static KClass a(Class<?> javaClass) {
        return Reflection.getOrCreateKotlinClass(javaClass);
    }
}
