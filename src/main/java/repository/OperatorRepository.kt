package repository

import app.data.source.OperatorRemoteDataSourceImpl
import kotlinx.coroutines.flow.Flow

/**
 * The operators list as the view models reach it; OperatorRepositoryImpl is the app's one.
 */
interface OperatorRepository {
    /**
     * This is the remote source the operators come from, exposed by every implementation.
     */
    val dataSource: OperatorRemoteDataSourceImpl

    fun getOperators(): Flow<String>
}
