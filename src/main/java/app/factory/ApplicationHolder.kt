/*
 * Holds the Shop101Application instance in a JVM field for callers that need it.
 */
package app.factory

import com.o1.shop.Shop101Application

class ApplicationHolder(@JvmField val application: Shop101Application)
