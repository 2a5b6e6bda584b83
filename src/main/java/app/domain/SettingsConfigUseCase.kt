package app.domain

import app.data.repository.SettingsConfigRepositoryImpl
import app.settings.AppSettings
import kotlinx.coroutines.flow.Flow

/**
 * Fetches the app settings from the backend.
 */
class SettingsConfigUseCase(@JvmField val repository: SettingsConfigRepositoryImpl) {
    /**
     * Each call asks the repository again; nothing is cached in this class.
     */
    operator fun invoke(): Flow<AppSettings> = repository.getSettingsConfig()
}
