/*
 * Fetches the app settings and posts the advertise info through the API service. Each call runs
 * inside a flow that makes the request on the IO dispatcher and converts the raw answer with the
 * model converter before emitting it once. Nothing runs until the flow is collected, and a failing
 * call or conversion ends the flow with its exception.
 */
package app.data.source

import app.api.AdvertiseInfoBody
import app.api.AdvertiseResponse
import app.api.ApiService
import app.coroutines.IoDispatcher
import app.settings.AppSettings
import app.util.ModelConverter
import app.util.AppModule
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class SettingsConfigRemoteDataSourceImpl(
    private val apiService: ApiService,
    private val ioDispatcher: IoDispatcher,
    private val modelConverter: ModelConverter,
    private val modelHelpers: AppModule,
) {
    fun getSettingsConfig(): Flow<AppSettings> =
        flow { emit(modelConverter.toSettings(apiService.getSettingsConfig())) }.flowOn(ioDispatcher)

    fun sendAdvertiseInfo(advertisingId: String?, country: String?): Flow<AdvertiseResponse> =
        flow { emit(modelConverter.toAdvertiseResponse(apiService.sendAdvertiseInfo(AdvertiseInfoBody(advertisingId, country)))) }
            .flowOn(ioDispatcher)
}
