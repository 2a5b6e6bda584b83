/*
 * Wraps the connected flag and location in a ConnectionStatusBody and sends it through the API
 * service, returning its HttpResult.
 */
package app.data.source

import app.api.ApiService
import app.api.ConnectionStatusBody
import app.network.HttpResult

class ConnectionStatusRemoteDataSourceImpl(private val apiService: ApiService) {
    suspend fun updateConnectionStatus(connected: Boolean, location: String?): HttpResult =
        apiService.updateConnectionStatus(ConnectionStatusBody(connected, location))
}
