package app.domain

import app.data.repository.ConnectionStatusRepositoryImpl
import app.network.HttpResult

/**
 * Reports a connect or disconnect, with the location's name, to the backend.
 */
class ConnectionStatusUseCase(private val repository: ConnectionStatusRepositoryImpl) {
    /**
     * Suspends until the repository answers. A null location is passed through unchanged.
     */
    suspend operator fun invoke(connected: Boolean, location: String?): HttpResult =
        repository.updateConnectionStatus(connected, location)
}
