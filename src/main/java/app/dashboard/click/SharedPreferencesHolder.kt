/*
 * Holds a single AppPreferences instance, exposed as a public read-only property.
 */
package app.dashboard.click

import app.util.AppPreferences

class SharedPreferencesHolder(val sharedPreferences: AppPreferences)
