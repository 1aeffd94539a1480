package h4.m.c;

/**
 * Forwarding class for h4.m.c.Reflection, the shrunk package of kotlin.jvm.internal.Reflection under
 * its own name: the same shrunk member as h4.m.c.u.
 */
public final class Reflection extends u {
    private Reflection() {}
}
