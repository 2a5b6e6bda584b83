/*
 * Reads the stored messaging token, which may be null, from the local source and uploads it
 * through the remote source, returning the HttpResult unchanged.
 */
package app.data.repository

import app.data.source.FcmLocalDataSourceImpl
import app.data.source.FcmRemoteDataSourceImpl
import app.network.HttpResult

class FcmRepositoryImpl(
    private val remoteDataSource: FcmRemoteDataSourceImpl,
    private val localDataSource: FcmLocalDataSourceImpl,
) {
    /** Uploads the stored messaging token. */
    suspend fun sendFcmToken(): HttpResult = remoteDataSource.sendFcmToken(localDataSource.getToken())
}
