package h4.m.c;

/**
 * Forwarding class for h4.m.c.Intrinsics, the shrunk package of kotlin.jvm.internal.Intrinsics
 * under its own name: the same shrunk members as h4.m.c.i.
 */
public final class Intrinsics extends i {
    private Intrinsics() {}
}
