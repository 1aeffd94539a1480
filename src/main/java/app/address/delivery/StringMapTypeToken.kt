/*
 * Gives Gson the full type HashMap<String, String> for deserializing JSON.
 */
package app.address.delivery

import java.util.HashMap
import com.google.gson.reflect.TypeToken

class StringMapTypeToken : TypeToken<HashMap<String, String>>()
