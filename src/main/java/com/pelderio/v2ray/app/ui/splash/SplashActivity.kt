/*
 * Shows the first splash screen. It applies the App.language locale to the base context, shows a
 * fixed version label and a percent value, and initializes Mobile Ads. launchMainActivity checks
 * connectivity, then either starts NetworkReadyLaunch or reports failure through
 * updateLaunchStatus and a toast. The Hilt component plumbing is written out by hand.
 * getComponentManager lazily creates one ActivityComponentManager under double-checked locking,
 * initHiltAndCreate wires its SavedStateHandleHolder right after super.onCreate, and
 * releaseBinding clears the holder after super.onDestroy. onCreate and onDestroy reach their super
 * calls only through those two helpers, so the helpers must stay in that order.
 */
package com.pelderio.v2ray.app.ui.splash

import androidx.appcompat.app.AppCompatActivity
import actions.ContextListener
import actions.RetryClickListener
import app.splash.AdsInitListener
import app.splash.RetryVisibilityUpdater
import app.splash.MmkvStore
import tasks.NetworkReadyLaunch
import app.splash.PercentTextUpdater
import android.content.Context
import android.content.pm.ActivityInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import android.view.Window
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.pelderio.v2ray.app.App
import com.pelderio.v2ray.app.R
import com.pelderio.v2ray.app.ui.home.MainViewModel
import com.pelderio.v2ray.app.utils.DeviceUtils
import com.google.android.gms.ads.MobileAds
import com.pelderio.v2ray.app.databinding.ActivitySplashBinding
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale

class SplashActivity : AppCompatActivity(), GeneratedComponentManager<Any> {
    init {
        // Registered in the initializer, so the listener is in place before any context becomes
        // available.
        addOnContextAvailableListener(ContextListener(this, 9))
    }

    private val viewModel: SplashViewModel by viewModels()
    @JvmField var binding: ActivitySplashBinding? = null
    private val mainViewModel: MainViewModel by viewModels()
    private val mainKvAlt by lazy { MmkvStore.mainKvAlt }
    private val settingKvAlt by lazy { MmkvStore.settingsKvAlt }
    @JvmField val logTag = SplashActivity::class.java.simpleName

    /**
     * Sets the JVM default locale to App.language. When the incoming context or its configuration
     * is null, the unchanged newBase is attached.
     */
    override fun attachBaseContext(newBase: Context?) {
        val locale = Locale(App.language)
        Locale.setDefault(locale)
        var context = newBase
        val configuration = context?.resources?.configuration
        if (context != null && configuration != null) {
            configuration.setLocale(locale)
            val localizedContext: Context? = context.createConfigurationContext(configuration)
            if (localizedContext != null) {
                context = localizedContext
            }
        }
        super.attachBaseContext(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        initHiltAndCreate(savedInstanceState)
        val tag = logTag
        // Any exception in setup is logged to Crashlytics, and the screen is left as far as it
        // got.
        try {
            binding = ActivitySplashBinding.inflate(layoutInflater)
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
            setContentView(binding!!.root)
            binding!!.retryText.setOnClickListener(RetryClickListener(this, 5))
            binding!!.versionText.text = "Version 1.9"
            // The progress starts at 2 percent.
            updateProgress(2)
            try {
                // The screen is unlocked on API 26 exactly and portrait everywhere else. A throw
                // is logged so the rest of onCreate still runs.
                requestedOrientation =
                    if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O) {
                        ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                    } else {
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    }
            }catch (e: Exception)
            {
                DeviceUtils.logToCrashlytics(tag,"OnCreate" ,e,"requestedOrientation")
            }
            MobileAds.initialize(this, AdsInitListener(this))
        }catch (e: Exception)
        {
            DeviceUtils.logToCrashlytics(tag,"onCreate" ,e,"")
        }
    }

    override fun onResume() {
        super.onResume()
    }


    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        // The binding is dropped first, and then releaseBinding performs super.onDestroy and
        // clears the saved-state holder.
        binding = null
        releaseBinding()
    }

    /**
     * The Hilt activity factory wraps the default factory, so view models by viewModels() can be
     * created through Hilt.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    /**
     * Volatile so that the unlocked null check in getComponentManager sees a manager published by
     * another thread.
     */
    @Volatile
    private var componentManager: ActivityComponentManager? = null
    private val componentLock = Any()
    var injected = false
    private var savedStateHandleHolder: SavedStateHandleHolder? = null

    // Cellular, Wi-Fi or VPN transport on the active network.
    private val hasActiveInternetConnection: Boolean
        get() {
            val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = cm.activeNetwork
            if (activeNetwork == null) return false

            return try {
                val caps = cm.getNetworkCapabilities(activeNetwork)!!
                caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
            } catch (_: Exception) {
                false
            }
        }

    /**
     * Sets the progress to 50. Without a cellular, Wi-Fi or VPN network, it passes true to
     * updateLaunchStatus and shows a toast. Otherwise it passes false and starts
     * NetworkReadyLaunch in lifecycleScope. An exception also takes the true path and is logged.
     */
    fun launchMainActivity() {
        updateProgress(50)
        try {
            if (!hasActiveInternetConnection) {
                updateLaunchStatus(true)
                Toast.makeText(this, getString(R.string.internet_connection_error_msg), Toast.LENGTH_LONG).show()
            } else {
                updateLaunchStatus(false)
                lifecycleScope.launch {
                    NetworkReadyLaunch().launchAfterNetworkReady(this@SplashActivity)
                }
            }
        } catch (e: Exception) {
            updateLaunchStatus(true)
            DeviceUtils.logToCrashlytics(logTag, "launchMainActivity", e, "")
        }
    }

    fun initHiltAndCreate(savedInstanceState: Bundle?) {
        // super.onCreate runs here and nowhere else in onCreate. The holder is wired only when the
        // application is a generated component manager, and extras are set only when the holder is
        // invalid.
        super.onCreate(savedInstanceState)
        if (application is GeneratedComponentManager<*>) {
            val holder = getComponentManager().savedStateHandleHolder
            savedStateHandleHolder = holder
            if (holder.isInvalid) {
                holder.setExtras(defaultViewModelCreationExtras)
            }
        }
    }

    fun releaseBinding() {
        // This is the only place super.onDestroy is called, so onDestroy must keep calling this
        // method.
        super.onDestroy()
        savedStateHandleHolder?.clear()
    }

    fun updateProgress(percent: Int) {
        // Runs on the main dispatcher, so the percent text is always updated on the UI thread.
        lifecycleScope.launch(Dispatchers.Main) {
            PercentTextUpdater(this@SplashActivity, percent, null).invoke(this, null)
        }
    }

    fun getComponentManager(): ActivityComponentManager {
        // Double-checked locking creates the manager at most once. The second null check stops two
        // threads from each building one.
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this)
                }
            }
        }
        return componentManager!!
    }

    fun updateLaunchStatus(isFinish: Boolean) {
        // runOnUiThread makes the retry visibility change safe to call from any thread.
        runOnUiThread(RetryVisibilityUpdater(this, isFinish))
    }

    override fun generatedComponent(): Any {
        // Delegates to the single lazily created component manager.
        return getComponentManager().generatedComponent()
    }
}
