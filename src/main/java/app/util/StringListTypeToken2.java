package app.util;

import java.util.ArrayList;
import com.google.gson.reflect.TypeToken;

/**
 * Empty subclass that captures ArrayList<String> as a generic type argument for the TypeToken
 * base.
 */
public class StringListTypeToken2 extends TypeToken<ArrayList<String>>
{

}
