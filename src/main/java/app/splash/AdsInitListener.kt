/*
 * Decides how the splash screen continues once the ads SDK reports that initialization is
 * complete. When neither SMART_VPN_CONNECTED nor CONNECTION_STATUS is set, it fills the progress
 * bar to 100 and posts SplashActionRunnable with 0 to the UI thread. Otherwise it first sets the
 * user country: "ir" comes from a stored flag, and in other cases it loads the bundled raw IP
 * database and passes it to UserCountryLookup on the IO dispatcher. It then stores the base URL.
 * If the active network has VPN, Wi-Fi or cellular transport, it starts SplashInitLoad in the
 * activity's lifecycle scope; with no such network it only shows a toast.
 */
package app.splash

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.pelderio.v2ray.app.R
import com.pelderio.v2ray.app.ui.splash.SplashActivity
import com.pelderio.v2ray.app.utils.DeviceUtils
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import ipdata.IpSource
import ipdata.IpDatabase
import app.prefs.PrefKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.ByteArrayOutputStream

class AdsInitListener(private val activity: SplashActivity) : OnInitializationCompleteListener {
    override fun onInitializationComplete(status: InitializationStatus) {
        DeviceUtils.isRooted = true
        if (!PrefKey.SMART_VPN_CONNECTED.getBoolean(false) && !PrefKey.CONNECTION_STATUS.getBoolean()) {
            activity.updateProgress(100)
            activity.runOnUiThread(SplashActionRunnable(activity, 0))
        } else {
            if (PrefKey.IS_IRANIAN_USER.getBoolean()) {
                PrefKey.CURRENT_USER_COUNTRY.setString("ir")
            } else {
                val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // The country lookup runs only when the active network has VPN, Wi-Fi or cellular
                // transport. A null network, null capabilities or a thrown exception all count as
                // offline, and in that case the stored country stays as it was.
                if (cm.activeNetwork?.let { net -> try { cm.getNetworkCapabilities(net)?.run { hasTransport(NetworkCapabilities.TRANSPORT_VPN) || hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) } ?: false } catch (e: Exception) { false } } == true) {
                    try {
                        val ipDatabase = IpDatabase()
                        val bytes: ByteArray
                        val inputStream = activity.resources.openRawResource(R.raw.ip)
                        // The buffer starts at the size that available() reports, but never below
                        // 8192 bytes. copyTo grows it when needed, so a low estimate only costs
                        // extra reallocation.
                        val byteArrayOutputStream = ByteArrayOutputStream(Math.max(8192, inputStream.available()))
                        inputStream.use { it.copyTo(byteArrayOutputStream) }
                        bytes = byteArrayOutputStream.toByteArray()

                        ipDatabase.source = IpSource(ipDatabase, 14, bytes)
                        ipDatabase.load()
                        // UserCountryLookup runs on the IO dispatcher only after the database
                        // has loaded.
                        activity.lifecycleScope.launch(Dispatchers.IO) {
                            UserCountryLookup(activity, ipDatabase).run()
                        }
                    } catch (e: Exception) {
                        PrefKey.CURRENT_USER_COUNTRY.setString("")
                    }
                }
            }
            PrefKey.BASE_URL.setString("https://api.backend.example")
            val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNet = cm.activeNetwork
            val hasNetwork = if (activeNet != null) {
                try {
                    val caps = cm.getNetworkCapabilities(activeNet)
                    caps?.run {
                        hasTransport(NetworkCapabilities.TRANSPORT_VPN) ||
                        hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    } ?: false
                } catch (e: Exception) { false }
            } else false

            if (hasNetwork) {
                // The coroutine runs in lifecycleScope on its default dispatcher, so it is
                // cancelled when the activity is destroyed. SplashInitLoad moves the slow work to
                // IO itself.
                activity.lifecycleScope.launch {
                    SplashInitLoad(activity).run()
                }
            } else {
                // On this path SplashInitLoad is never started, so this listener takes the splash
                // no further.
                Toast.makeText(activity, activity.getString(R.string.no_connection_error), Toast.LENGTH_LONG).show()
            }
        }
    }
}
