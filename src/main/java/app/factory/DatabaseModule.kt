/*
 * Holds a Shop101Application; @JvmField exposes it to Java as a plain public field.
 */
package app.factory

import com.o1.shop.Shop101Application

class DatabaseModule(@JvmField val application: Shop101Application)
