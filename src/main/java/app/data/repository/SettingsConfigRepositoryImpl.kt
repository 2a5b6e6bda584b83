/*
 * Joins the remote settings source with the local settings store. Fetched settings and the
 * advertise answer come from the remote side as flows, while saving writes into the local DAO,
 * whose state flow hands the latest value to its collectors.
 */
package app.data.repository

import app.api.AdvertiseResponse
import app.data.source.SettingsConfigLocalDataSourceImpl
import app.data.source.SettingsConfigRemoteDataSourceImpl
import app.settings.AppSettings
import kotlinx.coroutines.flow.Flow

class SettingsConfigRepositoryImpl(
    @JvmField val remoteSource: SettingsConfigRemoteDataSourceImpl,
    @JvmField val localSource: SettingsConfigLocalDataSourceImpl,
) {
    fun getSettingsConfig(): Flow<AppSettings> = remoteSource.getSettingsConfig()

    fun saveSettingsConfig(settings: AppSettings) = localSource.settingsDao.insert(settings)

    fun sendAdvertiseInfo(advertisingId: String?, country: String?): Flow<AdvertiseResponse> =
        remoteSource.sendAdvertiseInfo(advertisingId, country)
}
