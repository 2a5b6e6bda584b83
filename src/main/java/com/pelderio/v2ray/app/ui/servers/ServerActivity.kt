/*
 * Shows operators as pager pages with matching tabs, and starts one of two server loaders once a
 * usable network is found. onCreate calls initBase, which does Hilt's saved-state setup. It then
 * inflates the binding, hides system bars, sets up the header and subscribes to
 * LocationSelectedEvent on RxBus. Next it picks LaunchObserveServers or LaunchObserveFullServers
 * from the auto-connect preference; with no network it only shows a toast. setupViewPager fills
 * the pager and tabs from an operator list, and showInvalidUpdateDialog shows a one-button dialog
 * that can't be cancelled. onDestroy clears the holder, disposes the subscription and nulls the
 * binding.
 */
package com.pelderio.v2ray.app.ui.servers

import androidx.core.content.res.ResourcesCompat
import adapter.OperatorCollectionAdapter
import androidx.appcompat.app.AppCompatActivity
import callbacks.ServerCallback
import dagger.hilt.internal.GeneratedComponentManager
import bindings.DialogActionsBinding
import databinding.ActivityServerBinding
import bus.RxBus
import app.events.LocationSelectedEvent
import app.ads.ForwardingConsumer
import app.ui.servers.ActionDialogClickListener
import app.ui.servers.LaunchObserveFullServers
import app.ui.servers.LaunchObserveServers
import actions.ContextListener
import listeners.ServerCloseClickListener
import io.reactivex.rxjava3.disposables.Disposable
import app.prefs.PrefKey
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import tabs.TabConfigurator
import com.pelderio.v2ray.app.App
import com.pelderio.v2ray.app.R
import com.pelderio.v2ray.app.dto.OperatorModel
import com.pelderio.v2ray.app.utils.DeviceUtils
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import com.google.android.material.tabs.TabLayoutMediator
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import android.app.Dialog
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.Toast
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.Locale

class ServerActivity : AppCompatActivity(),
    GeneratedComponentManager<Any> {

    /**
     * Tag passed to every DeviceUtils.logToCrashlytics call in this class.
     */
    @JvmField val className = "ServerActivity"
    /**
     * Assigned only in setupViewPager; reading it before that throws because it is lateinit.
     */
    private lateinit var operatorCollectionAdapter: OperatorCollectionAdapter
    val viewModel: ServerViewModel by viewModels()
    /**
     * Assigned in onCreate and read without a check in onDestroy, so onCreate must reach the
     * subscribe call before the activity is destroyed.
     */
    private lateinit var closeServerActivityDisposable: Disposable

    /**
     * Set in initBase only when the application is a GeneratedComponentManager; destroyBase clears
     * it when it is non-null.
     */
    private var contextHolder: SavedStateHandleHolder? = null
    /**
     * Volatile so the unlocked first check in componentManager sees an instance that another
     * thread assigned.
     */
    @Volatile
    private var hiltComponentManager: ActivityComponentManager? = null
    private val lock = Any()
    var injected = false

    val componentManager: ActivityComponentManager
        get() = run {
            // Double-checked locking: the outer check skips the lock once the manager exists, and
            // the inner check stops two threads from both creating one.
            if (this.hiltComponentManager == null) {
                synchronized(this.lock, {
                    if (this.hiltComponentManager == null) {
                        this.hiltComponentManager = ActivityComponentManager(this)
                    }
                })
            }
            // The assertion holds because every path above leaves the field assigned.
            this.hiltComponentManager!!
        }

    /**
     * Calls AppCompatActivity.onCreate itself, so onCreate must call this instead of
     * super.onCreate. The also that stores the holder runs only when the first condition is true,
     * because && short-circuits.
     */
    fun initBase(bundle: Bundle?) {
        super.onCreate(bundle)
        if (this.application is GeneratedComponentManager<*> &&
            this.componentManager.savedStateHandleHolder
                .also { this.contextHolder = it }.isInvalid()
        ) {
            this.contextHolder!!.setExtras(defaultViewModelCreationExtras)
        }
    }

    /**
     * Counterpart of initBase; calls AppCompatActivity.onDestroy and must be the route onDestroy
     * takes to super.
     */
    fun destroyBase() {
        super.onDestroy()
        if (this.contextHolder != null) {
            this.contextHolder!!.clear()
        }
    }

    /**
     * Nullable so onDestroy can release it; later code uses !!, so any access after onDestroy
     * throws.
     */
    @JvmField var binding: ActivityServerBinding? = null

    init {
        // Registered in the constructor, so it runs when the context becomes available during the
        // super.onCreate call in initBase.
        this.addOnContextAvailableListener(
            ContextListener(
                this,
                6
            )
        )
    }

    fun setupTabLayout(resultList: ArrayList<OperatorModel>) {
        try {
            // The tabs get the same list the adapter holds, so the tab count matches the page
            // count. attach needs the pager adapter to be set already.
            TabLayoutMediator(
                this.binding!!.tabLayout,
                this.binding!!.pager,
                TabConfigurator(resultList, 5)
            ).attach()
        } catch (ex: Exception) {
            // The exception is logged and not rethrown, so a failure only leaves the tabs missing.
            DeviceUtils.logToCrashlytics(this.className, "setupTabLayout", ex, "")
        }
    }

    /**
     * Wraps the base context in a configuration with the App.language locale, so resources resolve
     * in that language. Locale.setDefault changes the process-wide default as well.
     */
    override fun attachBaseContext(ctx: Context?) {
        val language = App.language
        val locale = Locale(language)
        Locale.setDefault(locale)
        val config = ctx?.resources?.configuration
        if (ctx != null && config != null) {
            config.setLocale(locale)
            val context = ctx.createConfigurationContext(config)
            super.attachBaseContext(context ?: ctx)
        } else {
            super.attachBaseContext(ctx)
        }
    }

    override fun generatedComponent(): Any {
        return this.componentManager.generatedComponent()
    }

    /**
     * Wraps the default factory with Hilt's activity factory; viewModels() uses this property, so
     * viewModel is created through it.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    /**
     * The error dialog of a failed server request (ServerFetchData): the store-link dialog of
     * showInvalidUpdateDialog.
     */
    fun showServerErrorPopupDialog(flag: Int) = showInvalidUpdateDialog(this)

    companion object {
        const val DEFAULT_FLAG = 0

        @JvmStatic
        fun setupViewPager(
            serverActivity: ServerActivity,
            resultList: List<OperatorModel>
        ) {
            try {
                // Keep only operators that list at least one country
                val filteredOperators = resultList.filterTo(ArrayList()) { it.countries.isNotEmpty() }

                // Built from the filtered list and stored in the lateinit field before the pager
                // uses it.
                val adapter = OperatorCollectionAdapter(serverActivity)
                adapter.operators = filteredOperators
                serverActivity.operatorCollectionAdapter = adapter

                // Must come before setupTabLayout, because the mediator's attach needs the pager
                // adapter.
                serverActivity.binding!!.pager.adapter = serverActivity.operatorCollectionAdapter
                serverActivity.setupTabLayout(filteredOperators)
            } catch (e: Exception) {
                // On failure the pager may stay without an adapter or tabs; nothing is retried.
                DeviceUtils.logToCrashlytics(serverActivity.className, "setupViewPager", e, "")
            }
        }

        @JvmStatic
        fun showInvalidUpdateDialog(serverActivity: ServerActivity) {
            val dialog = Dialog(serverActivity)
            // Dims the screen behind to 0.4 and makes the window background transparent, so only
            // the inflated layout draws a background.
            dialog.window?.setDimAmount(0.4f)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val dialogBinding: DialogActionsBinding =
                DialogActionsBinding.inflate(dialog.layoutInflater)

            // Back and outside touches do not close it and the other two buttons are hidden, so
            // the positive button's ActionDialogClickListener is the only way out.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            dialogBinding.negativeButton.visibility = View.GONE
            dialogBinding.neutralButton.visibility = View.GONE
            dialogBinding.positiveButton.setOnClickListener(
                ActionDialogClickListener(
                    dialog,
                    serverActivity,
                    0
                )
            )

            val displayMetrics = serverActivity.resources.displayMetrics
            // Ninety percent of the screen width, truncated; a 1080 px wide screen gives 972 px.
            val width = (displayMetrics.widthPixels * 0.9).toInt()

            dialog.setContentView(dialogBinding.root)
            // Copies the container's params, changes the width and assigns them back so the new
            // width is applied.
            val layoutParams = dialogBinding.container.layoutParams
            layoutParams.width = width
            dialogBinding.container.layoutParams = layoutParams

            dialog.setCancelable(false)
            dialog.show()
        }
    }

    /**
     * Back moves the pager one page left and leaves the activity only from the first page; from
     * page 2 it takes three presses: 2 to 1, 1 to 0, then exit.
     */
    override fun onBackPressed() {
        if (this.binding!!.pager.currentItem == 0) {
            super.onBackPressed()
        } else {
            this.binding!!.pager.currentItem = this.binding!!.pager.currentItem - 1
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run first because it performs the super.onCreate call.
        initBase(savedInstanceState)
        val binding = ActivityServerBinding.inflate(layoutInflater)
        this.binding = binding

        // On API 30 and up only the navigation bars are hidden; older versions drop the title and
        // go fullscreen. requestWindowFeature must run before setContentView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val controller = window.decorView.windowInsetsController
            if (controller != null) {
                controller.hide(WindowInsets.Type.navigationBars())
            }
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            @Suppress("deprecation")
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }

        setContentView(binding.root)

        try {
            // Exactly API 26 leaves orientation unspecified; every other level locks to portrait.
            // An exception here is logged and onCreate goes on.
            this.requestedOrientation = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } catch (e: Exception) {
            DeviceUtils.logToCrashlytics(this.className, "OnCreate", e, "")
        }

        // Header: show the logo and title, hide the banner and close icon
        this.binding!!.header.ivAction.setImageDrawable(
            ResourcesCompat.getDrawable(
                this.resources,
                R.drawable.serlogo,
                null
            )
        )
        // Header state: banner and menu hidden, title and action icon shown, and the action icon
        // gets the close listener.
        this.binding!!.header.layoutBanner.visibility = View.GONE
        this.binding!!.header.tvTitle.visibility = View.VISIBLE
        this.binding!!.header.ivAction.visibility = View.VISIBLE
        this.binding!!.header.ivMenu.visibility = View.GONE
        this.binding!!.header.ivAction.setOnClickListener(
            ServerCloseClickListener(this, 3)
        )

        // Create a callback
        val callback = ServerCallback(this, 3)

        // Register the callback
        closeServerActivityDisposable = RxBus.listen(LocationSelectedEvent::class.java).subscribe(ForwardingConsumer(4, callback))

        // The preference picks the loader: true starts LaunchObserveServers and false (also the
        // default when unset) starts LaunchObserveFullServers. The network check is the same in
        // both branches.
        if (PrefKey.IS_AUTO_CONNECT_ENABLED.getBoolean(false)) {
            try {
                val connectivityManager =
                    getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
                // Null when there is no active network, which counts as unavailable.
                val networkInfo = connectivityManager.activeNetwork

                val isNetworkAvailable = if (networkInfo != null) {
                    try {
                        val networkCapabilities =
                            connectivityManager.getNetworkCapabilities(networkInfo)
                        // Usable only with cellular, Wi-Fi or VPN transport; other transports
                        // count as unavailable. Null capabilities make !! throw, and the catch
                        // turns that into false.
                        networkCapabilities!!.run {
                            hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                    hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                    hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                        }
                    } catch (e: Exception) {
                        false
                    }
                } else {
                    false
                }

                if (isNetworkAvailable) {
                    // Launched in lifecycleScope, so the coroutine is cancelled when the activity
                    // is destroyed.
                    lifecycleScope.launch {
                        LaunchObserveServers(
                            this@ServerActivity
                        )
                    }
                } else {
                    // Only a toast is shown here; this code does not retry.
                    Toast.makeText(
                        this,
                        this.getString(R.string.check_your_internet_connection),
                        Toast.LENGTH_LONG
                    ).show()
                }
            } catch (e: Exception) {
                // The outer catch covers failures outside the capability check, such as getting
                // the system service.
                DeviceUtils.logToCrashlytics(this.className, "fetchData", e, "")
            }
        } else {
            // Same network check as the auto-connect branch; only the loader started below
            // differs.
            try {
                val connectivityManager =
                    getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkInfo = connectivityManager.activeNetwork

                val isNetworkAvailable = if (networkInfo != null) {
                    try {
                        val networkCapabilities =
                            connectivityManager.getNetworkCapabilities(networkInfo)
                        networkCapabilities!!.run {
                            hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                    hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                    hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                        }
                    } catch (e: Exception) {
                        false
                    }
                } else {
                    false
                }

                if (isNetworkAvailable) {
                    lifecycleScope.launch {
                        // Started in lifecycleScope as above, but with the full-list loader.
                        LaunchObserveFullServers(
                            this@ServerActivity
                        )
                    }
                } else {
                    Toast.makeText(
                        this,
                        this.getString(R.string.check_your_internet_connection),
                        Toast.LENGTH_LONG
                    ).show()
                }
            } catch (e: Exception) {
                DeviceUtils.logToCrashlytics(this.className, "fetchData", e, "")
            }
        }
    }

    override fun onDestroy() {
        // Runs the super.onDestroy call and clears the holder before the subscription is released.
        this.destroyBase()

        // Disposes the RxBus subscription so events no longer reach the callback after
        // destruction.
        if (!this.closeServerActivityDisposable.isDisposed()) {
            this.closeServerActivityDisposable.dispose()
        }
        // Drops the view binding; any later !! access to binding will throw.
        binding = null
    }
}
