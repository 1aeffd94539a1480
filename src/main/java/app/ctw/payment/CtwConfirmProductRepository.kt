/*
 * Holds the network service that CtwProductCategoryViewModel uses to fetch category pages.
 */
package app.ctw.payment

import com.melvevia.client.remote.NetworkService

class CtwConfirmProductRepository(val networkService: NetworkService)
