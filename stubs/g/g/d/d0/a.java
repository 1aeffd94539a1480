package g.g.d.d0;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Forwarding class for the shrunk name g.g.d.d0.a: com.google.gson.reflect.TypeToken, whose type
 * the code reads as the field b.
 */
public class a<T> extends TypeToken<T> {
    public final Type b = getType();

    protected a() {
    }
}
