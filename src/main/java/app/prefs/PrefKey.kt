/*
 * Gives each preference entry typed read, write and remove helpers over one shared
 * SharedPreferences file, using the constant's name as the storage key. Reads check contains
 * first, so an absent key yields a fixed fallback of 0, false, true or null rather than the
 * platform default. Writes go through an editor finished with apply. Passing null to any setter
 * deletes the key instead of storing a value.
 */
package app.prefs

import android.content.SharedPreferences

enum class PrefKey {
    /**
     * The constant's name, not its ordinal, is the key. Adding or reordering entries is harmless,
     * but renaming one leaves its stored value unread under the new name.
     */
    IS_FIRST_TIME_LAUNCH,
    UNIQUE_DEVICE_ID,
    FCM_TOKEN,
    TELEGRAM_ADDRESS,
    INSTAGRAM_ADDRESS,
    YOUTUBE_ADDRESS,
    GOOGLE_PLAY_LINK,
    EMAIL_ADDRESS,
    POLICY_LINK,
    ABOUT_LINK,
    SHOW_ADMOB_ADS,
    SHOW_PERSONAL_ADS,
    PERSONAL_ADS_TITLE,
    PERSONAL_ADS_TEXT,
    PERSONAL_ADS_BANNER,
    PERSONAL_ADS_LINK,
    SHOWED_APP_VERSION_UPDATE,
    CONNECTION_STATUS,
    CONNECTION_TIMER,
    SELECTED_LOCATION,
    SELECTED_LOCATION_SERVER_INDEX,
    LANGUAGE_SELECTED,
    LANGUAGE_LOCALE,
    USER_CONNECTION_LIMIT,
    IS_IRANIAN_USER,
    LOAD_ADS_BY_VPN,
    INTERSTITIAL_CONNECT_AD_UNIT,
    INT_CON_ACTIVE,
    INTERSTITIAL_DISCONNECT_AD_UNIT,
    INT_DIS_ACTIVE,
    REWARD_INTERSTITIAL_CONNECT_AD_UNIT,
    REWARD_INTERSTITIAL_DIS_CONNECT_AD_UNIT,
    REW_INT_DIS_ACTIVE,
    REW_INT_CON_ACTIVE,
    REWARD_AD_UNIT,
    REW_ACTIVE,
    BANNER_NATIVE_AD_UNIT_1,
    BANNER_NATIVE_ACTIVE_1,
    BANNER_NATIVE_AD_UNIT_2,
    BANNER_NATIVE_ACTIVE_2,
    BANNER_NATIVE_AD_UNIT_3,
    BANNER_NATIVE_ACTIVE_3,
    APP_OPEN_AD_UNIT,
    APP_OPEN_ACTIVE,
    APP_ID,
    IS_GDPR_ACTIVE,
    IS_CONNECTING_ACTIVITY_NOT_SEEN,
    LAST_UPDATE_TIME,
    UPDATE_TEXT,
    ENGLISH_UPDATE_TEXT,
    CONNECT_DELAY,
    DIS_CONNECT_DELAY,
    IS_IRANIAN_USER_BY_SERVER,
    BANNER_NATIVE1_IN_IRAN,
    BANNER_NATIVE2_IN_IRAN,
    BANNER_NATIVE3_IN_IRAN,
    APP_OPEN_IN_IRAN,
    USER_CONNECTION_LIMIT_INCREASED,
    IS_FIRST_CONNECTION,
    SELECTED_SERVER_SPEED,
    SMART_VPN_CONNECTED,
    CONNECTED_SMART_INT_ID,
    DIS_CONNECTED_SMART_INT_ID,
    IS_AUTO_CONNECT_ENABLED,
    IS_SMART_CONFIG_ENABLED,
    IS_CONNECTED_SMART_AD_ENABLED,
    IS_DIS_CONNECTED_SMART_AD_ENABLED,
    LAST_DISCONNECT_ADS_TIME,
    LAST_CONNECT_ADS_TIME,
    BASE_URL,
    CURRENT_USER_COUNTRY;

    /**
     * Every accessor dereferences the app's preferences file. It throws if that is still null, so it must
     * be set before any key is read or written.
     */
    private val prefs: SharedPreferences get() = storage.SharedPreferencesUtils.sharedPreferences!!

    // A missing key reads as true
    fun getBoolean(): Boolean {
        var returnPreference = true
        if (prefs.contains(name)) {
            returnPreference = prefs.getBoolean(name, true)
        }
        return returnPreference
    }

    // A missing key reads as false, whatever the default
    fun getBoolean(defaultValue: Boolean = false): Boolean {
        // A call with no argument resolves to the parameterless overload above, because Kotlin
        // prefers the candidate that needs no default values. This one runs only when an argument
        // is passed.
        if (prefs.contains(name)) {
            return prefs.getBoolean(name, defaultValue)
        }
        return false
    }

    fun getFloat(): Float {
        // A key never written and one stored as 0F both read as 0F. The same holds for getInt and
        // getLong with 0.
        return if (prefs.contains(name)) {
            prefs.getFloat(name, 0F)
        } else 0F
    }

    fun getInt(): Int {
        return if (prefs.contains(name)) {
            prefs.getInt(name, 0)
        } else 0
    }

    fun getLong(): Long {
        return if (prefs.contains(name)) {
            prefs.getLong(name, 0)
        } else 0
    }

    fun getString(): String? {
        // Null marks an absent key, so callers can tell it apart from any stored string, empty
        // ones included.
        return if (prefs.contains(name)) {
            prefs.getString(name, "")
        } else null
    }

    /**
     * Only this separates a stored 0 or false from a missing key, since the getters map both to
     * the same value.
     */
    fun isExist(): Boolean {
        return prefs.contains(name)
    }

    fun remove(): Unit {
        val editor = prefs.edit()
        editor.remove(name)
        // apply updates the in-memory map at once and writes to disk in the background, so a read
        // right after sees the change.
        editor.apply()
    }

    fun setBoolean(value: Boolean?): Unit {
        // A null value falls through to remove. For example, setInt(null) makes getInt return 0
        // and isExist return false.
        value?.let {
            val editor = prefs.edit()
            editor.putBoolean(name, value)
            editor.apply()
        } ?: remove()
    }

    fun setFloat(value: Float?): Unit {
        value?.let {
            val editor = prefs.edit()
            editor.putFloat(name, value)
            editor.apply()
        } ?: remove()
    }

    fun setInt(value: Int?): Unit {
        value?.let {
            val editor = prefs.edit()
            editor.putInt(name, value)
            editor.apply()
        } ?: remove()
    }

    fun setLong(value: Long?): Unit {
        value?.let {
            val editor = prefs.edit()
            editor.putLong(name, value)
            editor.apply()
        } ?: remove()
    }

    fun setString(value: String?): Unit {
        // Because setString(null) removes the key, a later getString returns null again, so null
        // round-trips.
        value?.let {
            val editor = prefs.edit()
            editor.putString(name, value)
            editor.apply()
        } ?: remove()
    }
}
