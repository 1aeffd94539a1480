package h4.j;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/** Forwarding class for the shrunk name h4.j.c: kotlin.collections.MapsKt (g = hashMapOf). */
public class c {
    protected c() {}

    @SafeVarargs
    public static <K, V> HashMap<K, V> g(Pair<? extends K, ? extends V>... pairs) {
        return MapsKt.hashMapOf(pairs);
    }
}
