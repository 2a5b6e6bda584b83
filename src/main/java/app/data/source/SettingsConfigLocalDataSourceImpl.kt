package app.data.source

import app.settings.AppSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

/**
 * Keeps the last settings saved for this run of the app; the main screen collects them.
 */
class SettingsConfigLocalDataSourceImpl {
    @JvmField
    val settingsDao = SettingsDao()

    class SettingsDao {
        // Held in memory only: a new process starts with null and emits nothing until insert.
        private val settings = MutableStateFlow<AppSettings?>(null)

        /** The saved settings, now and on each later save; nothing until the first save. */
        fun getSettings(): Flow<AppSettings> = settings.filterNotNull()

        // A value equal to the held one is not emitted again, as StateFlow drops equal values.
        fun insert(value: AppSettings) {
            settings.value = value
        }
    }
}
