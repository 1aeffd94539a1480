package app.factory

import com.o1.shop.Shop101Application

/**
 * Holds the Shop101Application instance.
 */
class DatabaseModule(private val application: Shop101Application)
