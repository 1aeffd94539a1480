/*
 * Static helpers that read or write a named field through Parceler's InjectionUtil, for generated
 * parcel code.
 */
package app.util.reflect;

import org.parceler.InjectionUtil;

/**
 * Reads and writes a field by its declaring class, instance and name, for the Parcel wrappers
 * (the *$$Parcelable classes) that move private model fields in and out of a Parcel. Hands on to
 * Parceler's InjectionUtil, which makes the field accessible and wraps reflection failures in a
 * ParcelerRuntimeException.
 */
public final class FieldAccess {

    private FieldAccess() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T getField(Class<?> targetClass, Object target, String field) {
        // Object.class is passed as the expected type and the result is cast unchecked to T, so a
        // wrong T fails only where the value is used.
        return (T) InjectionUtil.getField(Object.class, targetClass, target, field);
    }

    public static void setField(Class<?> targetClass, Object target, String field, Object value) {
        InjectionUtil.setField(targetClass, target, field, value);
    }
}
