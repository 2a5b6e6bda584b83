package app.api

import app.network.HttpResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The backend's REST API under PrefKey.BASE_URL. Each call answers HttpResult (see
 * ApiCallAdapterFactory); RequestInterceptor adds the device id header to each.
 */
interface ApiService {
    @POST("api/v1/users/fcm-token")
    suspend fun sendFcmToken(@Body body: FcmTokenBody): HttpResult

    @GET("api/v2/apps/settings")
    suspend fun getSettingsConfig(): HttpResult

    @POST("api/v1/users/connection-status")
    suspend fun updateConnectionStatus(@Body body: ConnectionStatusBody): HttpResult

    /**
     * The list arrives encrypted; ModelMapper.toBody takes the body out of the HttpResult.
     */
    @GET("api/v5/profiles")
    suspend fun getOperators(): HttpResult

    /** The smart profiles the second splash tries in turn: share links, encrypted as the operators are. */
    @GET("api/v5/smart-profiles")
    suspend fun getSmartProfiles(): HttpResult

    /**
     * ModelConverter.toAdvertiseResponse turns this result into an AdvertiseResponse.
     */
    @POST("api/v1/users/advertise")
    suspend fun sendAdvertiseInfo(@Body body: AdvertiseInfoBody): HttpResult
}

/**
 * The token may be null when none is stored; it is wrapped unchanged.
 */
data class FcmTokenBody(val token: String?)

data class ConnectionStatusBody(val connected: Boolean, val location: String?)

data class AdvertiseInfoBody(val advertisingId: String?, val country: String?)
