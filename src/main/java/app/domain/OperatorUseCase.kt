package app.domain

import app.data.repository.OperatorRepositoryImpl
import kotlinx.coroutines.flow.Flow

/**
 * The encrypted operators list, for the server list screen (DeviceUtils.decryptWithDeviceKey reads it).
 */
class OperatorUseCase(private val repository: OperatorRepositoryImpl) {
    /**
     * The strings stay encrypted here; decryption is left to the reader.
     */
    operator fun invoke(): Flow<String> = repository.getOperators()
}
