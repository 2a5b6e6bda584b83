/*
 * Implements OperatorRepository by forwarding getOperators to the remote source's encrypted flow;
 * the local source plays no part in that call.
 */
package app.data.repository

import app.data.local.OperatorLocalDataSourceImpl
import app.data.source.OperatorRemoteDataSourceImpl
import kotlinx.coroutines.flow.Flow
import repository.OperatorRepository

class OperatorRepositoryImpl(
    override val dataSource: OperatorRemoteDataSourceImpl,
    val localDataSource: OperatorLocalDataSourceImpl,
) : OperatorRepository {
    override fun getOperators(): Flow<String> = dataSource.getOperators()
}
