package app.address.delivery

import java.util.HashMap

/**
 * Carries the generic type HashMap<String, String> so the map type can be resolved at runtime.
 */
class StringMapTypeToken : g.g.d.d0.a<HashMap<String, String>>()
