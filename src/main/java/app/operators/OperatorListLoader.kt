package app.operators

import app.data.repository.OperatorRepositoryImpl
import kotlinx.coroutines.flow.Flow

/**
 * The encrypted operators list straight from the repository, for the server list's full view.
 */
class OperatorListLoader(private val repository: OperatorRepositoryImpl) {
    /**
     * Returns the repository's flow unchanged, with no decoding done here.
     */
    operator fun invoke(): Flow<String> = repository.getOperators()
}
