/*
 * Loads the app settings under a 10 second limit and copies them into preferences. The backend
 * fetch is saved first. Then, for each distinct stored settings value, the fields are written key
 * by key on the IO dispatcher, an update prompt is checked, the LOAD_ADS_BY_VPN flag is chosen,
 * and checkConnectionStatus runs on the main thread. The class holds only the activity, through
 * which it reaches the view model, its use cases and the settings DAO. run is a suspend function,
 * so a caller must launch it in a coroutine, and any Exception not handled inside ends at the
 * outer catch, where it is logged.
 */
package app.ads

import app.settings.*
import app.prefs.PrefKey
import com.pelderio.v2ray.app.ui.home.MainActivity
import com.pelderio.v2ray.app.utils.DeviceUtils
import com.google.gson.Gson
import kotlin.jvm.internal.Intrinsics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * =====================================================================
 * SettingsSetup Timeout Block
 * Logic run under the 10 second timeout in getSettingsConfigAndSetup:
 * collects the stored settings, saves them to preferences on the IO
 * dispatcher, then runs checkConnectionStatus on the main thread.
 * =====================================================================
 */
internal class SettingsSetupTimeoutCoroutine(private val activity: MainActivity) {

    /**
     * Returns normally both when the work finishes and when it fails, so callers get no error
     * signal.
     */
    suspend fun run() {
        try {
            // Everything below, the fetch included, shares one 10 second budget. If the settings
            // flow keeps emitting without completing, the timeout cancels the collection. The
            // resulting TimeoutCancellationException is an Exception, so the catch at the end logs
            // it.
            withTimeout(10_000L) {
                val model = activity.getMainViewModel()
                // The backend's settings are fetched and saved where the stored settings are read;
                // a failed fetch is logged and the settings stored before stay.
                model.getSettingsConfigUseCase().catch { e ->
                    DeviceUtils.logToCrashlytics("getSettingsConfigAndSetup", "getSettingsConfig", Exception(e), "")
                }.collect { model.saveSettingsConfigUseCase(it) }
                // The DAO is reached through the save use case's repository, so these reads come
                // from the same local store the fetch above just wrote to.
                val settingsDao = model.saveSettingsConfigUseCase.repository.localSource.settingsDao
                val settingsFlow = settingsDao.getSettings()
                // Consecutive emissions that are equal are dropped, so the preference writes and
                // update checks repeat only when the stored settings actually change.
                val distinctSettings = settingsFlow.distinctUntilChanged()

                // collectLatest cancels the block for the previous value as soon as a new one
                // arrives. A cancelled pass may leave only some keys written, until the newer pass
                // writes them all again.
                distinctSettings.collectLatest { settings: AppSettings ->
                    withContext(Dispatchers.IO) {
                        // serialize the settings and build the settings endpoint
                        val json = Gson().toJson(settings)
                        val baseUrl = PrefKey.BASE_URL.getString()
                        val endPoint = "$baseUrl/api/v2/apps/settings"
                        // Throws only on null, which a string template never yields, so this line
                        // passes every time.
                        Intrinsics.checkNotNullParameter(endPoint, "endPoint")

                        // Store settings in preferences
                        val general = settings.general
                        PrefKey.TELEGRAM_ADDRESS.setString(general.telegram)
                        PrefKey.INSTAGRAM_ADDRESS.setString(general.instagram)
                        PrefKey.YOUTUBE_ADDRESS.setString(general.youtube)
                        PrefKey.GOOGLE_PLAY_LINK.setString(general.googlePlay)
                        PrefKey.EMAIL_ADDRESS.setString(general.email)
                        PrefKey.POLICY_LINK.setString(general.policy)
                        PrefKey.ABOUT_LINK.setString(general.about)
                        // Limits and delays are stored as plain ints, exactly as they arrive in
                        // the settings.
                        PrefKey.USER_CONNECTION_LIMIT.setInt(general.userConnectionLimit)
                        PrefKey.CONNECT_DELAY.setInt(general.connectDelay)
                        PrefKey.DIS_CONNECT_DELAY.setInt(general.disConnectDelay)
                        PrefKey.IS_AUTO_CONNECT_ENABLED.setBoolean(general.isAutoConnectEnabled)

                        val ads = settings.ads
                        PrefKey.SHOW_ADMOB_ADS.setBoolean(ads.showAdmob)

                        val adUnits = ads.adUnits
                        PrefKey.APP_ID.setString(adUnits.appId)
                        PrefKey.APP_OPEN_AD_UNIT.setString(adUnits.appOpenAdUnit)
                        PrefKey.APP_OPEN_ACTIVE.setBoolean(adUnits.appOpenActive)
                        PrefKey.APP_OPEN_IN_IRAN.setBoolean(adUnits.appOpenInIran)
                        PrefKey.BANNER_NATIVE_AD_UNIT_1.setString(adUnits.bannerNativeAdUnit1)
                        PrefKey.BANNER_NATIVE_ACTIVE_1.setBoolean(adUnits.bannerNativeActive1)
                        PrefKey.BANNER_NATIVE1_IN_IRAN.setBoolean(adUnits.bannerNative1InIran)
                        PrefKey.BANNER_NATIVE_AD_UNIT_2.setString(adUnits.bannerNativeAdUnit2)
                        PrefKey.BANNER_NATIVE_ACTIVE_2.setBoolean(adUnits.bannerNativeActive2)
                        PrefKey.BANNER_NATIVE2_IN_IRAN.setBoolean(adUnits.bannerNative2InIran)
                        PrefKey.BANNER_NATIVE_AD_UNIT_3.setString(adUnits.bannerNativeAdUnit3)
                        PrefKey.BANNER_NATIVE_ACTIVE_3.setBoolean(adUnits.bannerNativeActive3)
                        PrefKey.BANNER_NATIVE3_IN_IRAN.setBoolean(adUnits.bannerNative3InIran)
                        PrefKey.REWARD_AD_UNIT.setString(adUnits.rewardAdUnit)
                        PrefKey.REW_ACTIVE.setBoolean(adUnits.rewActive)
                        PrefKey.REWARD_INTERSTITIAL_DIS_CONNECT_AD_UNIT.setString(adUnits.rewardInterDisconnectAdUnit)
                        PrefKey.REW_INT_DIS_ACTIVE.setBoolean(adUnits.rewIntDisActive)
                        PrefKey.REWARD_INTERSTITIAL_CONNECT_AD_UNIT.setString(adUnits.rewardInterConnectAdUnit)
                        PrefKey.REW_INT_CON_ACTIVE.setBoolean(adUnits.rewIntConActive)
                        PrefKey.INTERSTITIAL_DISCONNECT_AD_UNIT.setString(adUnits.interDisconnectAdUnit)
                        PrefKey.INT_DIS_ACTIVE.setBoolean(adUnits.intDisActive)
                        PrefKey.INTERSTITIAL_CONNECT_AD_UNIT.setString(adUnits.interConnectAdUnit)
                        PrefKey.INT_CON_ACTIVE.setBoolean(adUnits.intConActive)
                        PrefKey.IS_GDPR_ACTIVE.setBoolean(adUnits.isGdprActive)

                        val personalAds = settings.personalAds
                        PrefKey.SHOW_PERSONAL_ADS.setBoolean(personalAds.show)
                        // If texts is null, the NullPointerException escapes this block and the
                        // outer catch ends the whole run. The keys above are already saved, while
                        // the personal ad text keys, the update texts, the update check and
                        // checkConnectionStatus are skipped.
                        val personalTexts = personalAds.texts!!
                        PrefKey.PERSONAL_ADS_TITLE.setString(personalTexts.title)
                        PrefKey.PERSONAL_ADS_TEXT.setString(personalTexts.text)
                        PrefKey.PERSONAL_ADS_BANNER.setString(personalTexts.banner)
                        PrefKey.PERSONAL_ADS_LINK.setString(personalTexts.link)

                        val update = settings.update
                        PrefKey.UPDATE_TEXT.setString(update.text)
                        PrefKey.ENGLISH_UPDATE_TEXT.setString(update.englishText)

                        // checkAppUpdate
                        val TAG = activity.TAG
                        try {
                            // The running version is the fixed string "1.9", parsed to the float
                            // 1.9 so it can be compared with the float update.version.
                            val versionStr = "1.9"
                            val currentVersion = versionStr.toFloat()
                            val latestVersion = update.version
                            
                            // A forced prompt needs both the force flag and a newer version. For
                            // example, force with version 2.0 posts the forced-update runnable,
                            // while force with version 1.9 posts nothing, because this branch then
                            // falls to the optional checks, which also fail.
                            if (update.force && currentVersion < latestVersion) {
                                activity.runOnUiThread(UpdateRunnable.newForcedUpdate(activity, settings))
                            } else {
                                // isNewUpdate is true when the offered version is newer and
                                // differs from the one last recorded as shown. isTimeForRemind is
                                // true when the version is newer and more than 172800000 ms (48
                                // hours) have passed since LAST_UPDATE_TIME. For example, with
                                // version 2.0 already shown and the last prompt 3 days ago, the
                                // reminder fires.
                                val isNewUpdate = currentVersion < latestVersion && latestVersion != PrefKey.SHOWED_APP_VERSION_UPDATE.getFloat()
                                val isTimeForRemind = currentVersion < latestVersion && System.currentTimeMillis() - PrefKey.LAST_UPDATE_TIME.getLong() > 172800000L
                                
                                if (isNewUpdate || isTimeForRemind) {
                                    // The prompt is posted to the UI thread because this code runs
                                    // on the IO dispatcher.
                                    activity.runOnUiThread(UpdateRunnable.newOptionalUpdate(activity, settings))
                                }
                            }
                        } catch (e2: Exception) {
                            // A failure here is logged only, so the ad mode setup below still
                            // runs.
                            DeviceUtils.logToCrashlytics(TAG, "checkAppUpdate", e2, "")
                        }

                        // setupLoadAdsMode
                        try {
                            val inboundAdsByVpn = general.adsForceByVPN
                            val inboundAdsByVpnIran = general.adsForceByVPNInIran
                            val inboundAdsByVpnForeign = general.adsForceByVPNInForeign
                            val loadAdsByVpnPref = PrefKey.LOAD_ADS_BY_VPN

                            // These checks only test that each built string is non-null, so they
                            // change no state.
                            Intrinsics.checkNotNullParameter("adsForceByVPN : $inboundAdsByVpn", "log")
                            Intrinsics.checkNotNullParameter("adsForceByVPNInIran : $inboundAdsByVpnIran", "log")
                            Intrinsics.checkNotNullParameter("adsForceByVPNInForeign : $inboundAdsByVpnForeign", "log")
                            val isIranianUserPref = PrefKey.IS_IRANIAN_USER.getBoolean()
                            Intrinsics.checkNotNullParameter("isIranianUser : $isIranianUserPref", "log")

                            // Branches are tried in order and the first true one wins. For
                            // example, adsForceByVPN set to true gives true regardless of region,
                            // while a non-Iranian user with adsForceByVPNInForeign false gives
                            // false.
                            when {
                                inboundAdsByVpn -> {
                                    loadAdsByVpnPref.setBoolean(true)
                                    // The value read back here is the one just written by
                                    // setBoolean.
                                    Intrinsics.checkNotNullParameter("1 final loadAdsByVpn : " + loadAdsByVpnPref.getBoolean(), "log")
                                }
                                isIranianUserPref && inboundAdsByVpnIran -> {
                                    loadAdsByVpnPref.setBoolean(true)
                                    Intrinsics.checkNotNullParameter("2 final loadAdsByVpn : " + loadAdsByVpnPref.getBoolean(), "log")
                                }
                                isIranianUserPref && !inboundAdsByVpnIran -> {
                                    loadAdsByVpnPref.setBoolean(false)
                                    Intrinsics.checkNotNullParameter("3 final loadAdsByVpn : " + loadAdsByVpnPref.getBoolean(), "log")
                                }
                                !isIranianUserPref && inboundAdsByVpnForeign -> {
                                    loadAdsByVpnPref.setBoolean(true)
                                    Intrinsics.checkNotNullParameter("4 final loadAdsByVpn : " + loadAdsByVpnPref.getBoolean(), "log")
                                }
                                !isIranianUserPref && !inboundAdsByVpnForeign -> {
                                    loadAdsByVpnPref.setBoolean(false)
                                    Intrinsics.checkNotNullParameter("5 final loadAdsByVpn : " + loadAdsByVpnPref.getBoolean(), "log")
                                }
                                else -> {
                                    loadAdsByVpnPref.setBoolean(false)
                                    Intrinsics.checkNotNullParameter("6 final loadAdsByVpn : " + loadAdsByVpnPref.getBoolean(), "log")
                                }
                            }
                        } catch (e2: Exception) {
                            // Logged locally, so checkConnectionStatus still runs after a failed
                            // ad mode setup.
                            DeviceUtils.logToCrashlytics(TAG, "setupLoadAdsMode", e2, "")
                        }

                        // → checkConnectionStatus on the main thread
                        withContext(Dispatchers.Main) {
                            // Runs once per distinct settings pass, after the preferences are
                            // written. The IO block waits for it to return before that pass ends.
                            checkConnectionStatus(activity)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Receives the timeout, a missing personal ad text, and any other Exception raised
            // outside the two local catches. Failures in the backend fetch are instead logged by
            // the flow's catch operator, and the settings stored before are kept.
            DeviceUtils.logToCrashlytics("getSettingsConfigAndSetup", "An error occurred while setting up configurations", e, "")
        }
    }
}
