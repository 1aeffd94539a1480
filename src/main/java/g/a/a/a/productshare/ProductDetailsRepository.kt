/*
 * Holds a NetworkService as a public property and has no other members.
 */
package g.a.a.a.productshare

import com.melvevia.client.remote.NetworkService

class ProductDetailsRepository(
		val networkService: NetworkService
)
