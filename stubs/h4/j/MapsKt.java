package h4.j;

/**
 * Forwarding class for h4.j.MapsKt, the shrunk package of kotlin.collections.MapsKt under its own
 * name: the same shrunk member as h4.j.c.
 */
public final class MapsKt extends c {
    private MapsKt() {}
}
