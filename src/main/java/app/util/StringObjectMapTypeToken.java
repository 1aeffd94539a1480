/*
 * A TypeToken subclass whose type argument, HashMap<String, Object>, stays readable at runtime, so
 * Gson can deserialize JSON into that map type.
 */
package app.util;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class StringObjectMapTypeToken extends TypeToken<HashMap<String, Object>> {
}
