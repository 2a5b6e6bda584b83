package app.splash

import app.prefs.PrefKey
import com.pelderio.v2ray.app.ui.splash.SplashActivity
import ipdata.IpDatabase
import java.net.URL
import java.util.Scanner

/**
 * Stores the user's country: the public address (api.ipify.org) looked up in the loaded IP table.
 * An address outside the table, or a failed fetch, leaves the country empty.
 */
class UserCountryLookup(private val activity: SplashActivity, private val database: IpDatabase) {
    suspend fun run() {
        try {
            // The read blocks the caller's thread. On Android's main thread it throws, and the
            // country is stored as empty.
            val address = Scanner(URL("https://api.ipify.org").openStream(), "UTF-8").useDelimiter("\\A").use { it.next() }
            PrefKey.CURRENT_USER_COUNTRY.setString(database.lookup(address) ?: "")
        } catch (e: Exception) {
            PrefKey.CURRENT_USER_COUNTRY.setString("")
        }
    }
}
