/*
 * Subclassing TypeToken keeps ArrayList<String> at runtime, which Gson needs to read a JSON array
 * into a string list.
 */
package app.util;

import java.util.ArrayList;
import com.google.gson.reflect.TypeToken;

public class StringListTypeToken extends TypeToken<ArrayList<String>> {
}
