package app.domain

import app.data.repository.SettingsConfigRepositoryImpl
import app.settings.AppSettings

/**
 * Saves fetched settings where the main screen's settings flow reads them.
 */
class SettingsConfigFlowUseCase(@JvmField val repository: SettingsConfigRepositoryImpl) {
    /**
     * Returns whatever the repository's save returns; the settings pass through unchanged.
     */
    operator fun invoke(settings: AppSettings) = repository.saveSettingsConfig(settings)
}
