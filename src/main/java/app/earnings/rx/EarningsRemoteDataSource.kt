package app.earnings.rx

import com.melvevia.client.remote.NetworkService

class EarningsRemoteDataSource(
    val networkService: NetworkService
)
