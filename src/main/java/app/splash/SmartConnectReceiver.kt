/*
 * A broadcast receiver whose behaviour is fixed by the mode passed at construction. In mode 0 it
 * checks whether the active network has VPN, Wi-Fi or cellular transport. If it does, it calls
 * resetAndProceed when appIsInActive is true and otherwise sends message 6 through
 * ServiceController. In every other case, including exceptions, it calls resetAndProceed. In any
 * other mode it reads the integer extra "key" and acts only on events 32 and 61, either moving to
 * the next profile or judging a ping result.
 */
package app.splash

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.pelderio.v2ray.app.ui.splash.SecondSplashActivity
import app.prefs.PrefKey
import service.ServiceController

class SmartConnectReceiver(private val activity: SecondSplashActivity, private val mode: Int) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        when (mode) {
            0 -> {
                try {
                    val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val net = cm.activeNetwork
                    if (net != null) {
                        // بررسی وضعیت اینترنت مجازی (VPN) یا فیزیکی
                        val isOnline = try {
                            cm.getNetworkCapabilities(net)?.run {
                                hasTransport(NetworkCapabilities.TRANSPORT_VPN) ||
                                hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                            } ?: false
                        } catch (e: Exception) { false }

                        if (isOnline) {
                            if (activity.appIsInActive) {
                                activity.resetAndProceed()
                            } else {
                                ServiceController.sendMessage(activity, 6)
                            }
                            // This return stops the fallback resetAndProceed below from also
                            // running.
                            return
                        }
                    }
                    // اگر شبکه نبود یا ارور داشت
                    activity.resetAndProceed()
                } catch (e: Exception) {
                    activity.resetAndProceed()
                }
            }
            else -> {
                // A null intent gives null and a missing extra gives 0. Neither matches any branch
                // below, so both are ignored.
                val event = intent?.getIntExtra("key", 0)
                if (event == 11 || event == 12 || event == 31) {
                    return
                }

                if (event == 32) {
                    activity.connectNextProfile()
                } else if (event == 61) {
                    try {
                        val content = intent?.getStringExtra("content") ?: ""
                        val split = content.split("*")
                        // The ping in milliseconds is read from the text before the first "*". For
                        // example, "250*x" gives 250 and counts as a success, while -1 or 7000
                        // move to the next profile. An empty or non-numeric value throws
                        // NumberFormatException, which leads to navigateToMain.
                        val pingMs = split[0].toLong()
                        
                        // چک کردن سرعت پینگ: اگر سرور زیر ۶۰۰۰ میلی‌ثانیه بود، اوکی شود
                        if (pingMs != -1L && pingMs < 6000) {
                            activity.updateProgress(30)
                            
                            PrefKey.SMART_VPN_CONNECTED.setBoolean(true)
                            
                            activity.loadInterstitialAd()
                        } else {
                            activity.connectNextProfile()
                        }
                    } catch (e: Exception) {
                        activity.navigateToMain()
                    }
                }
            }
        }
    }
}
