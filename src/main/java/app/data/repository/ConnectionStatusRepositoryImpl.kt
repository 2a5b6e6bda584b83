/*
 * Sends a connect or disconnect report, with the optional location, to the remote source and
 * returns its HttpResult unchanged.
 */
package app.data.repository

import app.data.source.ConnectionStatusRemoteDataSourceImpl
import app.network.HttpResult

class ConnectionStatusRepositoryImpl(private val remoteDataSource: ConnectionStatusRemoteDataSourceImpl) {
    suspend fun updateConnectionStatus(connected: Boolean, location: String?): HttpResult =
        remoteDataSource.updateConnectionStatus(connected, location)
}
