/*
 * Each instance is built with a fixed type, and that type alone picks one branch of onReceive, so
 * one receiver is registered per kind of broadcast. The branches read and write state held on
 * MainActivity (lastPing, the auto-connect index, location and flag, timer and speed text) and
 * persisted PrefKey values. They then call back into the activity to change the UI, switch
 * servers, report the connection or stop the service. Follow-up work is posted to the main looper
 * as a MainRunnable with a numeric code after a short delay. Several branches catch exceptions and
 * pass them to DeviceUtils.logToCrashlytics, so failures there never leave the receiver.
 */
package app.ads

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import app.prefs.PrefKey
import service.ServiceController
import com.pelderio.v2ray.app.ui.home.MainActivity
import com.pelderio.v2ray.app.utils.DeviceUtils

class MainActivityReceiver(
    private val activity: MainActivity,
    private val type: Int
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (type) {
            0 -> activity.changeUiStateToConnected(false)
            1 -> activity.connectV2ray()
            2 -> {
                if (intent != null) {
                    // Keys 11, 12, 31 and 41 are accepted but do nothing. Any key not listed,
                    // including the default 0 for a missing extra, is ignored as well.
                    when (intent.getIntExtra("key", 0)) {
                        11 -> {}
                        12 -> {}
                        31 -> {}
                        32 -> {
                            // Key 32 moves to the next server only while auto-connect is both
                            // enabled in prefs and currently running.
                            if (PrefKey.IS_AUTO_CONNECT_ENABLED.getBoolean(false) && activity.isAutoConnecting) {
                                activity.connectToNextServer()
                            }
                        }

                        41 -> {}
                        61 -> {
                            try {
                                // content is "<ping>" or "<ping>*<error>"
                                val content = intent.getStringExtra("content") ?: ""
                                // For example, "120*timeout" gives ping 120 and error "timeout".
                                // More than one '*' leaves the error empty. An empty or
                                // non-numeric first part makes toLong throw before lastPing is
                                // assigned, and the catch below logs it.
                                val parts = content.split("*")
                                activity.lastPing = parts[0].toLong()
                                val error = if (parts.size == 2) parts[1] else ""

                                // a ping of -1 or of 9000 ms and more counts as failed
                                if (PrefKey.IS_AUTO_CONNECT_ENABLED.getBoolean(false) && activity.isAutoConnecting) {
                                    val ping = activity.lastPing
                                    if (ping == -1L || ping >= 9000L) {
                                        activity.connectToNextServer()
                                        // Returning here skips the success and dialog handling
                                        // below, so a failed ping during auto-connect never shows
                                        // the ping dialog.
                                        return
                                    }
                                }

                                val ping = activity.lastPing
                                // This point is reached on a good ping, or on a failed ping when
                                // auto-connect is off or idle; such a failure lands in the dialog
                                // branch.
                                if (ping != -1L && ping < 9000L) {
                                    // Clearing the index, location and flag ends the auto-connect
                                    // run, so later 32 and 61 messages no longer switch servers.
                                    activity.autoConnectServerIndex = -1
                                    activity.autoConnectLocation = null
                                    activity.isAutoConnecting = false
                                    // The connect ad path runs only when ads are on, an ad is
                                    // ready, and none is pending or loading. Otherwise the
                                    // connection is reported straight away.
                                    if (PrefKey.SHOW_ADMOB_ADS.getBoolean() && activity.isConnectAdReady() &&
                                        !activity.isConnectAdPending && !activity.isConnectAdLoading
                                    ) {
                                        if (PrefKey.LOAD_ADS_BY_VPN.getBoolean()) {
                                            // When ads load through the VPN, reporting is deferred
                                            // by 1 s to MainRunnable code 5 instead of happening
                                            // here.
                                            Handler(Looper.getMainLooper()).postDelayed(
                                                MainRunnable(activity, 5), 1000
                                            )
                                        } else {
                                            activity.savePingAndBroadcastConnected()
                                            activity.openConnectionReport(true)
                                        }
                                    } else {
                                        activity.savePingAndBroadcastConnected()
                                    }
                                } else {
                                    activity.showPingResultDialog(ping, error)
                                }
                            } catch (e: Exception) {
                                DeviceUtils.logToCrashlytics(
                                    activity.TAG, "mMsgReceiver", e, ""
                                )
                            }
                        }
                    }
                }
            }



            3 -> {
                try {
                    PrefKey.CONNECTION_STATUS.setBoolean(false)
                    if (PrefKey.SHOW_ADMOB_ADS.getBoolean()) {
                        if (PrefKey.LOAD_ADS_BY_VPN.getBoolean()) {
                            // The network check applies only when ads load through the VPN. A
                            // cellular, Wi-Fi or VPN transport on the active network counts as
                            // access.
                            val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                            val currentNetwork = cm.activeNetwork
                            var hasNetworkAccess = false
                            if (currentNetwork != null) {
                                try {
                                    // The !! throws when capabilities are null, and the inner
                                    // catch turns that into no access.
                                    val caps = cm.getNetworkCapabilities(currentNetwork)!!

                                    if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || caps.hasTransport(
                                            NetworkCapabilities.TRANSPORT_WIFI
                                        ) || caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                                    ) {
                                        hasNetworkAccess = true
                                    }
                                } catch (e: Exception) {
                                    hasNetworkAccess = false
                                }
                            }

                            // Without network access or without a VPN connection, the connection
                            // is simply reported as up.
                            if (hasNetworkAccess && activity.isVpnConnected()) {
                                // While the activity is paused, auto-connect state is cleared and
                                // the stop-and-disconnect broadcast is sent.
                                if (activity.isPaused) {
                                    activity.autoConnectServerIndex = -1
                                    activity.autoConnectLocation = null
                                    activity.isAutoConnecting = false
                                    activity.sendBroadcast(Intent("StopV2rayServiceAndDisconnectIntentFilterTaraVpn"))
                                } else {
                                    if (activity.locationAfterConnect != null) {
                                        // A pending locationAfterConnect sends message 6 to the
                                        // service; otherwise the V2Ray stop broadcast goes out.
                                        // The non-VPN branch below makes the same choice.
                                        ServiceController.sendMessage(
                                            activity,
                                            6
                                        )
                                    } else {
                                        activity.broadcastStopV2ray()
                                    }
                                }
                            } else {
                                activity.savePingAndBroadcastConnected()
                            }
                        } else {
                            if (activity.locationAfterConnect != null) {
                                ServiceController.sendMessage(activity, 6)
                            } else {
                                activity.broadcastStopV2ray()
                            }
                        }

                    } else {
                        // With ads off, the follow-up runs 1 s later as MainRunnable code 7.
                        Handler(Looper.getMainLooper()).postDelayed(
                            MainRunnable(activity, 7), 1000
                        )
                    }
                } catch (e: Exception) {
                    DeviceUtils.logToCrashlytics(
                        activity.TAG, "onReceive", e,
                        "startV2rayServiceAndShowNotificationIntentFilter BroadcastReceiver"
                    )
                }
            }

            4 -> {
                Log.e("stopV2rayServiceAndDisconnect", "stopV2rayServiceAndDisconnect event called")
                // A stop resets the elapsed timer to 0 and marks the connection status as true.
                PrefKey.CONNECTION_TIMER.setInt(0)
                PrefKey.CONNECTION_STATUS.setBoolean(true)

                // The extended limit falls back to the base limit, dropping any extension granted
                // during the session.
                PrefKey.USER_CONNECTION_LIMIT_INCREASED.setInt(PrefKey.USER_CONNECTION_LIMIT.getInt())
                PrefKey.SMART_VPN_CONNECTED.setBoolean(false)
                activity.lastPing = 0L

                // During auto-connect the UI is left as is while the run moves between servers.
                if (!activity.isAutoConnecting) {
                    activity.changeUiStateToDisconnected()
                }
            }

            5 -> {
                try {
                    // A missing extra makes !! throw. The catch logs it, and the text views are
                    // not updated.
                    activity.downloadSpeedText = intent.extras?.getString("downloadSpeedText")!!
                    activity.uploadSpeedText = intent.extras!!.getString("uploadSpeedText")!!

                    activity.binding!!.apply {
                        // Spaces are stripped for display, so "1.2 MB/s" shows as "1.2MB/s".
                        tvUploadSpeed.text = activity.uploadSpeedText.replace(
                            " ",
                            "",
                            false
                        )
                        tvDownloadSpeed.text = activity.downloadSpeedText.replace(
                            " ",
                            "",
                            false
                        )
                    }
                } catch (e: Exception) {
                    DeviceUtils.logToCrashlytics(
                        activity.TAG, "onReceive", e, "updateSpeedPublish BroadcastReceiver"
                    )
                }
            }

            else -> {
                try {
                    Log.i("timerUpdate", "update")
                    // timerSeconds is the elapsed connection time. A missing extra reads as 0,
                    // which also resets the extended limit to the base limit.
                    activity.timerSeconds = intent.getIntExtra("tara.com.tara_vpn.timeExtra", 0)

                    if (activity.timerSeconds == 0) {
                        PrefKey.USER_CONNECTION_LIMIT_INCREASED.setInt(PrefKey.USER_CONNECTION_LIMIT.getInt())
                    }

                    // Example: a limit of 3725 with 0 elapsed gives 3725 s, shown as 01:02:05. The
                    // % 86400 drops whole days, so hours stay below 24.
                    val remainingSeconds: Int =
                        PrefKey.USER_CONNECTION_LIMIT_INCREASED.getInt() - activity.timerSeconds
                    activity.binding!!.tvTimer.text = String.format(
                        "%02d:%02d:%02d",
                        (remainingSeconds % 86400) / 3600,
                        ((remainingSeconds % 86400) % 3600) / 60,
                        ((remainingSeconds % 86400) % 3600) % 60
                    )

                    // Once time runs out, the UI goes to disconnected and MainRunnable code 9 runs
                    // 1.5 s later.
                    if (remainingSeconds < 0) {
                        activity.changeUiStateToDisconnected()
                        Handler(Looper.getMainLooper()).postDelayed(
                            MainRunnable(activity, 9), 1500
                        )
                    } else {
                        if (activity.isRewardAdReady()) {
                            Log.i("change2xVisibility", "time")

                            // For example, a limit of 3600 with 10 s elapsed leaves 3590, so the
                            // double button shows. An extension that lifts the remaining time to
                            // the limit or above hides it.
                            if (PrefKey.USER_CONNECTION_LIMIT.getInt() > remainingSeconds) {
                                activity.setDoubleButtonVisibility(View.VISIBLE)
                            } else {
                                activity.setDoubleButtonVisibility(View.INVISIBLE)
                            }
                            // This matches only the tick on which exactly 600 s have elapsed, so
                            // code 10 is posted from that tick alone.
                            if (activity.timerSeconds == 10 * 60) {
                                Handler(Looper.getMainLooper()).postDelayed(
                                    MainRunnable(activity, 10), 1500
                                )
                            }
                        } else {
                            activity.setDoubleButtonVisibility(View.INVISIBLE)
                        }
                    }
                } catch (e: Exception) {
                    DeviceUtils.logToCrashlytics(
                        activity.TAG, "onReceive", e, "updateTime BroadcastReceiver"
                    )
                }
            }
        }
    }
}
