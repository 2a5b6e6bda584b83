/*
 * Runs a second splash screen that either fetches the public IP on a background coroutine or goes
 * straight to loading an interstitial ad, and then hands off to the main screen through
 * navigateToMain. onCreate registers two SmartConnectReceiver instances, and onDestroy unregisters
 * them and cancels any progress coroutine held in progressJob. Smart connect walks mServerList by
 * profileIndex. connectNextProfile stops the VPN and posts a connect attempt for the next entry,
 * and resetAndProceed clears that state once the list is exhausted. The SMART_VPN_CONNECTED
 * preference is the shared connected flag, and onStop clears it and stops the VPN while
 * disconnectClicked is true.
 */
package com.pelderio.v2ray.app.ui.splash

import bindings.DialogActionsBinding
import helpers.ProfileConnectRunnable
import helpers.ReceiverHelper
import callbacks.VpnPermissionCallback
import app.ads.DialogLaunchClickListener
import app.ads.FullScreenAdListener
import app.ui.servers.ActionDialogClickListener
import base.BaseActivity
import app.splash.InterstitialLoadCallback
import app.splash.MmkvStore
import app.splash.SmartConnectReceiver
import app.splash.OpenMainAfterAd
import app.splash.SecondSplashIpFetcher
import app.splash.SplashSafeLaunch
import app.splash.SplashProgressLoop
import app.splash.WaitPercentUpdater
import vpn.VpnControl
import vpn.VpnPreparer
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import com.pelderio.v2ray.app.R
import app.prefs.PrefKey
import com.pelderio.v2ray.app.ui.cv.TextViewRegular
import com.pelderio.v2ray.app.ui.home.MainViewModel
import com.pelderio.v2ray.app.utils.DeviceUtils
import com.pelderio.v2ray.app.v2ray.service.V2RayServiceManager
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import layouts.ActivitySplashSecondBinding
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Window
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.ImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SecondSplashActivity : BaseActivity(1) {
    /**
     * Holds the SplashProgressLoop coroutine started in loadInterstitialAd. It is cancelled before
     * a new loop starts and again in onDestroy, so two loops never update the progress at once.
     */
    @JvmField var progressJob: Job? = null
    /**
     * Read in the failure path of loadDisconnectedInterstitialAd, which navigates only while this
     * is still null.
     */
    @JvmField var interstitialAd : InterstitialAd? = null
    /**
     * Set to true when loading the disconnected ad throws.
     */
    @JvmField var isReadyToProceed = false
    val smartViewModel: SecondSplashViewModel by viewModels()
    lateinit var mBinding: ActivitySplashSecondBinding
    private val mainViewModel: MainViewModel by viewModels()
    /**
     * Read lazily and cast to a nullable MMKV. startV2RayFromSelected reaches it with a safe call,
     * so a null store counts the same as having no saved selection.
     */
    private val mainKvDefault by lazy { MmkvStore.mainKvDefault.invoke() as com.tencent.mmkv.MMKV? }
    private val settingsKvDefault by lazy { MmkvStore.settingsKvDefault }

    private var activityOpenedFrom = ""
    /**
     * The public IP fetched before the smart connect, handed to the main screen.
     */
    @JvmField var splashIp = ""
    /**
     * Starts as true, so onStop stops a smart-connected VPN unless this is set to false before the
     * activity stops.
     */
    @JvmField var disconnectClicked : Boolean = true

    /**
     * Registered as a field initializer, because the Activity Result API only accepts registration
     * before the activity reaches STARTED.
     */
    @JvmField val vpnPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        VpnPermissionCallback(this, 6)
    )

    /**
     * True before the first onResume and again after every onPause. It is false only while the
     * activity is in the foreground.
     */
    var appIsInActive = true

    /**
     * Candidate profiles for smart connect, tried in order.
     */
    @JvmField val mServerList: ArrayList<String> = ArrayList()
    /**
     * Index of the profile last tried. The value -1 means none yet, so the first attempt uses
     * profileIndex + 1 = 0. With three entries, a value of 2 equals lastIndex and ends the walk.
     */
    @JvmField var profileIndex : Int = -1


    private val connectionReceiver = SmartConnectReceiver(this,1)
    private val startServiceReceiver = SmartConnectReceiver(this,0)


    @JvmField val fullScreenCallback = FullScreenAdListener(this, 5)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(R.layout.activity_splash_second, null, false)

        // The lookups for newAppLogo and loader are not passed on. They throw NullPointerException
        // with the resource name when either view is missing from the layout.
        val newAppLogo = ViewBindings.findChildViewById<ImageView>(view, R.id.new_app_logo)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.new_app_logo)))

        val loader = ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.loader)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.loader)))
        val templePowerTxt = ViewBindings.findChildViewById<TextViewRegular>(view, R.id.temple_power_txt)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.temple_power_txt)))

        this.mBinding = ActivitySplashSecondBinding(
            view as ConstraintLayout,
            20,
            templePowerTxt
        )

        // On API 30 and later the insets controller hides the status and navigation bars. Older
        // versions request no title and set the fullscreen flag, which must happen before
        // setContentView below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val insetsController = window.decorView.windowInsetsController
            insetsController?.hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                @Suppress("DEPRECATION")
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
        }
        setContentView(mBinding.root)
        // On API 33 and later, registration goes through ReceiverHelper, while older versions call
        // registerReceiver directly. Both receivers must stay registered until the matching
        // unregisterReceiver calls in onDestroy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ReceiverHelper.registerActivityReceiver(this, connectionReceiver,
                IntentFilter("tara.com.tara_vpn.action.activity"))
        } else {
            registerReceiver(connectionReceiver, IntentFilter("tara.com.tara_vpn.action.activity"))
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ReceiverHelper.registerServiceReceiver(this, startServiceReceiver,
                IntentFilter("StartV2rayServiceAndShowNotificationIntentFilterTaraVpn"))
        } else {
            registerReceiver(startServiceReceiver,
                IntentFilter("StartV2rayServiceAndShowNotificationIntentFilterTaraVpn"))
        }

        updateProgress(0)
        // The IP fetch runs on Dispatchers.IO only when both preferences are true. Otherwise ad
        // loading starts at once on the main thread.
        if (PrefKey.IS_IRANIAN_USER.getBoolean() && PrefKey.LOAD_ADS_BY_VPN.getBoolean()) {
            lifecycleScope.launch(Dispatchers.IO)
            {
                SecondSplashIpFetcher(this@SecondSplashActivity).run()
            }
        }else{
            loadInterstitialAd()
        }
    }

    /**
     * unregisterReceiver throws if a receiver was never registered, so this relies on onCreate
     * having registered both.
     */
    override fun onDestroy() {
        unregisterReceiver(connectionReceiver)
        unregisterReceiver(startServiceReceiver)
        if(progressJob!=null)
        {
            progressJob!!.cancel()
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        appIsInActive = true
    }

    override fun onResume() {
        super.onResume()
        appIsInActive = false
    }

    override fun onStop() {
        // The flag is cleared before VpnControl.stop. Any exception from either call is swallowed
        // so that super.onStop still runs.
        if (PrefKey.SMART_VPN_CONNECTED.getBoolean(false) && disconnectClicked) {
            try {
                PrefKey.SMART_VPN_CONNECTED.setBoolean(false)
                VpnControl.stop(this@SecondSplashActivity)
            } catch (e: Exception) {}
        }
        super.onStop()
    }

    // Cellular, Wi-Fi or VPN transport on the active network.
    private val hasActiveInternetConnection: Boolean
        get() {
            val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = cm.activeNetwork
            if (activeNetwork == null) return false

            return try {
                // A null capabilities object makes !! throw. The catch then reports the network as
                // unavailable.
                val caps = cm.getNetworkCapabilities(activeNetwork)!!
                caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
            } catch (_: Exception) {
                false
            }
        }

    /**
     * Without connectivity, with an empty list, or when the last profile has already been tried,
     * this resets smart-connect state and goes to the main screen. Otherwise it stops the VPN and
     * schedules the next profile.
     */
    fun connectNextProfile() {
        if (hasActiveInternetConnection) {
            if (mServerList.isNotEmpty()) {
                if (profileIndex == mServerList.lastIndex) {
                    resetAndProceed()
                    return
                }
                // The current VPN is stopped before the next profile is tried, and the connected
                // flag is cleared below.
                VpnControl.stop(this@SecondSplashActivity)
                val nextIndex = profileIndex + 1
                try {
                    PrefKey.SMART_VPN_CONNECTED.setBoolean(false)
                    // getOrNull avoids an index exception. An index outside the list falls through
                    // to navigateToMain.
                    val server = mServerList.getOrNull(nextIndex)
                    if (server != null) {
                        VpnPreparer.reset()
                        // The connect attempt for the next server is posted on the main looper
                        // after 500 ms.
                        Handler(Looper.getMainLooper()).postDelayed(
                            ProfileConnectRunnable(server, 4, this@SecondSplashActivity),
                            500L
                        )
                        return
                    }
                    navigateToMain()
                } catch (_: Exception) {
                    navigateToMain()
                }
                return
            }
            resetAndProceed()
            return
        }
        resetAndProceed()
    }

    /**
     * With connectivity, SplashSafeLaunch runs in lifecycleScope, so it is cancelled when the
     * activity is destroyed. Without connectivity, or if anything throws here, the flow goes
     * straight to the main screen.
     */
    fun fetchSmartProfiles() {
        try {
            if (hasActiveInternetConnection) {
                lifecycleScope.launch {
                    SplashSafeLaunch(this@SecondSplashActivity).run()
                }
                return
            }
            navigateToMain()
        } catch (_: Exception) {
            navigateToMain()
        }
    }

    /**
     * Returns to the initial state of index -1 and an empty list, so a later smart-connect run
     * starts from the first profile. Errors from stopping the VPN are ignored so that navigation
     * always happens.
     */
    fun resetAndProceed() {
        profileIndex = -1
        mServerList.clear()
        PrefKey.SMART_VPN_CONNECTED.setBoolean(false)
        try {
            PrefKey.SMART_VPN_CONNECTED.setBoolean(false)
            VpnControl.stop(this@SecondSplashActivity)
        } catch (e: Exception) {}
        navigateToMain()
    }

    fun navigateToMain() {
        // The launch runs on the main dispatcher, so callers on background threads can use it.
        // OpenMainAfterAd receives this coroutine scope.
        lifecycleScope.launch(Dispatchers.Main) {
            OpenMainAfterAd(this@SecondSplashActivity, null).invoke(this, null)
        }
    }

    fun loadInterstitialAd() {
        // When DeviceUtils.isRooted is false, the flow goes straight to the main screen. Otherwise
        // it prefers the connected ad, falls back to the disconnected ad, and navigates when
        // neither is enabled with an ad unit ID set.
        if (DeviceUtils.isRooted) {
            val canConnected = PrefKey.IS_CONNECTED_SMART_AD_ENABLED.getBoolean(false)
            if (canConnected && PrefKey.CONNECTED_SMART_INT_ID.getString() != null) {
                try {
                    // Any earlier progress loop is cancelled before the new one starts.
                    progressJob?.cancel()
                    progressJob = lifecycleScope.launch(Dispatchers.Main) {
                        SplashProgressLoop(this@SecondSplashActivity).run()
                    }

                    val adRequest = AdManagerAdRequest.Builder().build()
                    InterstitialAd.load(
                        this,
                        PrefKey.CONNECTED_SMART_INT_ID.getString()!!,
                        adRequest,
                        InterstitialLoadCallback(this, 0)
                    )
                } catch (_: Exception) {
                    navigateToMain()
                }
            } else {
                val canDisconnected = PrefKey.IS_DIS_CONNECTED_SMART_AD_ENABLED.getBoolean(false)

                if (canDisconnected && PrefKey.DIS_CONNECTED_SMART_INT_ID.getString() != null) {
                    loadDisconnectedInterstitialAd()
                } else {
                    navigateToMain()
                }
            }
        } else {
            navigateToMain()
        }
    }


    /**
     * Loads with the application context. If the load call throws, the screen proceeds at once
     * unless an ad is already held.
     */
    fun loadDisconnectedInterstitialAd() {
        try {
            val adRequest = AdManagerAdRequest.Builder().build()
            InterstitialAd.load(
                applicationContext,
                PrefKey.DIS_CONNECTED_SMART_INT_ID.getString()!!,
                adRequest,
                InterstitialLoadCallback(this, 1)
            )
        }catch (_:Exception)
        {
            isReadyToProceed = true
            if(interstitialAd == null)
            {
                navigateToMain()
            }
        }
    }

    fun updateProgress(percent: Int) {
        // The launch runs on the main dispatcher, so the IO-side IP fetch can report progress
        // through this method.
        lifecycleScope.launch(Dispatchers.Main) {
            WaitPercentUpdater(this@SecondSplashActivity, percent, null).invoke(this, null)
        }
    }

    /**
     * The dialog uses a 0.4 dim and a transparent window background, so only the inflated layout
     * is drawn. The container width is 90% of the screen, for example 1080 px × 0.9 = 972 px. The
     * positive button passes intent to DialogLaunchClickListener.
     */
    fun showConnectDialog(intent: Intent) {
        val connectDialog = Dialog(this@SecondSplashActivity)

        val window = connectDialog.window
        window?.apply {
            setDimAmount(0.4f)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        val listLayoutBinding = DialogActionsBinding.inflate(connectDialog.layoutInflater)
        val width = (resources.displayMetrics.widthPixels * 0.9).toInt()
        connectDialog.setContentView(listLayoutBinding.root)

        val container = listLayoutBinding.container
        val params = container.layoutParams
        params.width = width
        container.layoutParams = params

        listLayoutBinding.positiveButton.setOnClickListener(
            DialogLaunchClickListener(connectDialog, this@SecondSplashActivity, intent, 2)
        )
        listLayoutBinding.negativeButton.setOnClickListener(
            ActionDialogClickListener(connectDialog, this@SecondSplashActivity, 1)
        )

        connectDialog.show()
    }


    /**
     * Starts V2Ray only when SELECTED_SERVER holds a non-empty string. A null store, a missing
     * value or an empty value clears the connected flag and returns without navigating. An
     * exception is logged and sends the user to the main screen.
     */
    fun startV2RayFromSelected() {
        try {
            val savedEncoded = mainKvDefault?.decodeString("SELECTED_SERVER")
            if (savedEncoded.isNullOrEmpty()) {
                // Nothing selected
                PrefKey.SMART_VPN_CONNECTED.setBoolean(false)
                return
            }

            // Start V2Ray with last selected server
            V2RayServiceManager.startV2Ray(applicationContext, true)
        } catch (e: Exception) {
            Log.i("startV2Ray" , "$e")
            navigateToMain()
        }
    }

    companion object {
        const val STATE_IDLE = 0
    }
}
