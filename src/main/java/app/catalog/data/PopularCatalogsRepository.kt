package app.catalog.data

import com.melvevia.client.remote.NetworkService

class PopularCatalogsRepository (private val networkService: NetworkService) {
}
