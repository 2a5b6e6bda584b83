package app.domain

import app.api.AdvertiseResponse
import app.data.repository.SettingsConfigRepositoryImpl
import kotlinx.coroutines.flow.Flow

/**
 * Sends the advertise info to the backend; the answer carries the smart-connect and ad settings.
 */
class AppSettingsUseCase(private val repository: SettingsConfigRepositoryImpl) {
    /**
     * Either argument may be null and is passed to the repository unchanged.
     */
    operator fun invoke(advertisingId: String?, country: String?): Flow<AdvertiseResponse> =
        repository.sendAdvertiseInfo(advertisingId, country)
}
