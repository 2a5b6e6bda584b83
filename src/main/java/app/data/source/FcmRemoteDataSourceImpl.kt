/*
 * Wraps the token, possibly null, in an FcmTokenBody and posts it through the API service.
 */
package app.data.source

import app.api.ApiService
import app.api.FcmTokenBody
import app.network.HttpResult

class FcmRemoteDataSourceImpl(private val apiService: ApiService) {
    suspend fun sendFcmToken(token: String?): HttpResult = apiService.sendFcmToken(FcmTokenBody(token))
}
