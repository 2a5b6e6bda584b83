package app.domain

import app.data.repository.FcmRepositoryImpl
import app.network.HttpResult

/**
 * Sends the stored messaging token to the backend.
 */
class FcmUseCase(private val repository: FcmRepositoryImpl) {
    /**
     * Suspends for the repository call and returns its HttpResult unchanged.
     */
    suspend operator fun invoke(): HttpResult = repository.sendFcmToken()
}
