package app.util;

import g.g.d.d0.TypeToken;

import java.util.HashMap;

/**
 * Subclassing keeps the generic map type at runtime so JSON decodes to HashMap of String to
 * Object.
 */
public class StringObjectMapTypeToken extends TypeToken<HashMap<String, Object>> {
}
