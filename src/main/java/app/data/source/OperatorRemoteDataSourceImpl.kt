package app.data.source

import app.api.ApiService
import app.coroutines.IoDispatcher
import app.network.HttpResult
import app.util.ModelMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * The operators with their locations and servers (GET api/v5/profiles), and the smart profiles, encrypted
 * for this device.
 */
class OperatorRemoteDataSourceImpl(
    private val apiService: ApiService,
    private val ioDispatcher: IoDispatcher,
    private val modelMapper: ModelMapper,
) {
    /** The whole answer, a failed status included. */
    fun getOperatorsResponse(): Flow<HttpResult> = flow { emit(apiService.getOperators()) }.flowOn(ioDispatcher)

    /** The smart profiles (GET api/v5/smart-profiles) that the second splash reads, a failed status included. */
    fun getSmartProfilesResponse(): Flow<HttpResult> = flow { emit(apiService.getSmartProfiles()) }.flowOn(ioDispatcher)

    /** The encrypted list only; a failed status ends the flow with an IOException. */
    fun getOperators(): Flow<String> = getOperatorsResponse().map { modelMapper.toBody(it) }
}
