/*
 * Runs the home screen of a V2Ray-based VPN client. It shows the connection state, starts and
 * stops the VPN and timer services, and fits AdMob interstitial and rewarded ads around connecting
 * and disconnecting. A connect press goes through onConnectButtonClicked, then
 * changeUiStateToConnecting, then either the connect-ad path or connectV2ray. Results come back as
 * broadcasts to the MainActivityReceiver fields and as RxBus events, and these end in
 * changeUiStateToConnected or changeUiStateToDisconnected. State is shared through PrefKey
 * preferences such as CONNECTION_STATUS, SELECTED_LOCATION and CONNECTION_TIMER, and through
 * fields like locationAfterConnect, isConnecting and the ad slots. onCreate must bind the layout
 * before any view code runs, and each receiver it registers is unregistered in onDestroy.
 */
package com.pelderio.v2ray.app.ui.home

import android.Manifest
import android.animation.ValueAnimator
import android.app.Dialog
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.VpnService
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.view.animation.ScaleAnimation
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.events.LocationSelectedEvent
import bus.RxBus
import app.events.DisconnectEvent
import com.pelderio.v2ray.app.App
import com.pelderio.v2ray.app.R
import com.pelderio.v2ray.app.dto.LocationModel
import com.pelderio.v2ray.app.services.ConnectionTimerService
import com.pelderio.v2ray.app.ui.servers.ServerActivity
import com.pelderio.v2ray.app.utils.AppUtils
import com.pelderio.v2ray.app.utils.DeviceCheck
import com.pelderio.v2ray.app.utils.ConnectivityReceiver
import com.pelderio.v2ray.app.utils.NetworkStateListener
import com.pelderio.v2ray.app.v2ray.service.V2RayServiceManager
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import app.ip.FlagDecoderFactory
import app.ip.RateDialogClickListener
import compat.ApiCompat
import compat.FallbackCallback
import databinding.DialogAboutBinding
import databinding.DialogConfirmDisconnectBinding
import databinding.DialogExitBinding
import databinding.DialogLoadingAppBinding
import databinding.DialogLoadingBinding
import databinding.DialogPingResultBinding
import databinding.DialogPositiveNegativeBinding
import databinding.DialogUpdateBinding
import databinding.MainBinding
import app.menu.SideMenuOwner
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import lazyinit.PowerManagerInitializer
import app.ads.BaseHiltActivity
import app.ads.ForwardingConsumer
import mainscreen.CopyAssetsCoroutine
import app.ads.DialogLaunchClickListener
import app.ads.MainDialogClickListener
import mainscreen.FetchServerListCoroutine
import app.ads.FullScreenAdListener
import app.ads.ImportLegacyConfigCoroutine
import app.ads.InterstitialPreloader
import mainscreen.InterstitialLoadCallback
import app.ads.LazyStoreProvider
import mainscreen.LoadingTextCoroutine
import app.ads.MainScreenCallback
import app.ads.MainActivityReceiver
import app.ads.MainClickListener
import app.ads.MainEventLambda
import app.ads.MainRunnable
import app.ads.MenuTouchListener
import app.ads.MainPublicIpFetcher
import app.ads.MainRewardedLoadCallback
import app.ads.SettingsSetupTimeoutCoroutine
import app.ads.StringChangeObserver
import menu.MenuAdapter
import service.ServiceController
import models.AppConfigModel
import models.MenuItemModel
import notification.ChannelSetup
import app.prefs.PrefKey.*
import report.ReportIntents
import setup.AppSetup
import app.config.ConnectionHelper
import vpnutil.V2rayUtils
import java.util.Locale
import app.notify.NotificationBuilder
import coil.Coil
import coil.request.ImageRequest
import databinding.DialogAdBinding
import kotlinx.coroutines.CoroutineScope

class MainActivity : BaseHiltActivity(), OnUserEarnedRewardListener, NetworkStateListener {
    /**
     * Scoped to this activity. isVpnConnected reads its isRunning value, and
     * setupViewModelObservers registers its messageReceiver on the application context.
     */
    val viewModel: MainViewModel by viewModels()

    /**
     * Both are assigned in subscribeToBus and disposed in onDestroy. They are lateinit, so they
     * are only readable after subscribeToBus has run.
     */
    lateinit var passServerDataDisposable: Disposable
    lateinit var stopProxyServiceDisposable: Disposable
    /**
     * Nullable holder that onCreate sets and onDestroy clears. binding is the non-null alias that
     * every other method uses.
     */
    var _binding: MainBinding? = null
    lateinit var binding: MainBinding
    /**
     * Created in onCreate for ConnectionTimerService. startTimer puts the saved CONNECTION_TIMER
     * value into it as an extra before each start.
     */
    lateinit var timerServiceIntent: Intent
    /**
     * Seconds shown on tvTimer and passed to the connection report. stopTimer puts it back to
     * DEFAULT_CONNECTION_STATE.
     */
    var timerSeconds = DEFAULT_CONNECTION_STATE
    @JvmField
    var selectedServerIndex: Int = 0
    @JvmField
    var vpnNotificationBuilder: NotificationBuilder? = null
    @JvmField
    var notificationManager: NotificationManager? = null
    val notificationId = 1


    companion object {
        /**
         * Zero. It is the value timerSeconds returns to whenever the timer is stopped.
         */
        const val DEFAULT_CONNECTION_STATE = 0
    }

    var flagRequestHolder: Any? = null
    @JvmField
    var rewardedInterstitialAd: RewardedInterstitialAd? = null
    @JvmField
    var shownSmartDisconnectAd: InterstitialAd? = null
    /**
     * The one full-screen blocking dialog made by showAdLoadingDialog or showStatusDialog, which
     * dismissCurrentDialog closes. Making a new one replaces this reference without dismissing the
     * dialog it held.
     */
    var currentDialog: Dialog? = null
    @JvmField
    var watchAdDialog: Dialog? = null


    @JvmField
    var locationAfterConnect: LocationModel? = null
    @JvmField
    var pendingLocation: LocationModel? = null
    @JvmField
    var autoConnectLocation: LocationModel? = null

    @JvmField
    val powerManagerLazy = lazy(PowerManagerInitializer(this, 2))
    /**
     * Both MMKV stores come from LazyStoreProvider on first access. mainStorage gives
     * startV2RayIfSelected its SELECTED_SERVER entry, and settingsStorage gives connectV2ray its
     * pref_mode.
     */
    val mainStorage: MMKV? by lazy { LazyStoreProvider.mainKv() as MMKV? }
    val settingsStorage: MMKV? by lazy { LazyStoreProvider.settingKv() as MMKV? }

    @JvmField
    val startActivityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), FallbackCallback(8))
    @JvmField
    val vpnPermissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MainScreenCallback(this, 3)::onActivityResult)

    var pendingTitle: String = ""
    var pendingMessage: String = ""

    /**
     * When CONNECTION_STATUS is true, the answer is the view model's isRunning value. When it is
     * false, the answer is always true, whatever isRunning holds. For example, CONNECTION_STATUS
     * false with isRunning false gives true. disconnectV2ray sets CONNECTION_STATUS to true, so
     * after a disconnect the answer follows isRunning again.
     */
    fun isVpnConnected(): Boolean {
        return if (CONNECTION_STATUS.getBoolean()) {
            viewModel.isRunning.value == true
        } else {
            true
        }
    }

    /**
     * Checks configuration only, not whether an ad is loaded. It needs three things: ads switched
     * on globally, the connect interstitial marked active, and a non-empty ad unit id.
     */
    fun isConnectAdReady(): Boolean {
        if (!SHOW_ADMOB_ADS.getBoolean()) return false

        val connectAdActive = INT_CON_ACTIVE.getBoolean()
        val adUnitId = INTERSTITIAL_CONNECT_AD_UNIT.getString()

        return connectAdActive && !adUnitId.isNullOrEmpty()
    }

    /**
     * Same three checks for the rewarded ad. It decides whether btnDouble is shown and whether
     * onResume asks for a rewarded ad.
     */
    fun isRewardAdReady(): Boolean {

        if (!SHOW_ADMOB_ADS.getBoolean()) return false
        val rewardActive = REW_ACTIVE.getBoolean()
        val adUnitId = REWARD_AD_UNIT.getString()

        return rewardActive && !adUnitId.isNullOrEmpty()
    }

    @JvmField
    var disconnectAd: InterstitialAd? = null
    @JvmField
    var readyConnectAd: InterstitialAd? = null
    @JvmField
    var preloadedConnectAd: InterstitialAd? = null
    @JvmField
    var isConnectAdPending: Boolean = false
    @JvmField
    var isConnectAdLoading: Boolean = false
    var isPaused = false
    @JvmField
    var isStopped = false
    @JvmField
    var rewardPreloadAd: RewardedInterstitialAd? = null
    @JvmField
    var isRewardPreloaded = false
    lateinit var adapter: MenuAdapter

    /**
     * True from changeUiStateToConnecting until the connected or disconnected UI takes over. While
     * it is true, the connect button does not open the disconnect dialog, and onStop stops the
     * VPN.
     */
    var isConnecting = false

    /** Set while the connect ad is being preloaded (InterstitialPreloader), cleared by its load callback. */
    @JvmField
    var isConnectAdPreloading = false

    /** The last download and upload speed texts of the VPN service's speed broadcast. */
    var downloadSpeedText = ""
    var uploadSpeedText = ""

    /** Request code of the notification's service intent. */
    @JvmField
    val notificationRequestCode = 0

    /**
     * Registered for the timer-update action in registerReceivers. connectedUiReceiver below is
     * registered for the connected-UI action.
     */
    val timerUpdateReceiver = MainActivityReceiver(this, 6)

    val connectedUiReceiver = MainActivityReceiver(this, 0)


    /**
     * Doubles the stored raised connection limit; for example 30 becomes 60. It then hides the 2x
     * button. changeUiStateToDisconnected and restoreConnectionState copy USER_CONNECTION_LIMIT
     * back, so the doubling lasts until the next disconnect.
     */
    override fun onUserEarnedReward(item: RewardItem) {
        try {
            val newLimit = USER_CONNECTION_LIMIT_INCREASED.getInt() * 2
            USER_CONNECTION_LIMIT_INCREASED.setInt(newLimit)

            setDoubleButtonVisibility(View.INVISIBLE)
            Toast.makeText(this, R.string.message_connection_limit_increase2, Toast.LENGTH_LONG)
                .show()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Last measured ping. savePingAndBroadcastConnected saves it to SELECTED_SERVER_SPEED,
     * restoreConnectionState reads it back, and the connected UI shows it only when it is above
     * zero.
     */
    var lastPing: Long = 0

    @JvmField
    var autoConnectServerIndex = -1
    @JvmField
    var consentInformation: ConsentInformation? = null
    @JvmField
    var consentForm: ConsentForm? = null
    @JvmField
    var watchAdDialogBinding: DialogAdBinding? = null

    /**
     * Wraps the base context in one whose configuration uses App.language, so resources resolve in
     * the app's language. It also sets the JVM default locale so that formatting follows the same
     * language. If newBase or its configuration is null, the original context is passed on
     * unchanged.
     */
    override fun attachBaseContext(newBase: Context?) {
        val locale = Locale(App.language)
        Locale.setDefault(locale)

        var context = newBase
        val configuration = newBase?.resources?.configuration
        if (newBase != null && configuration != null) {
            configuration.setLocale(locale)
            context = newBase.createConfigurationContext(configuration) ?: newBase
        }
        super.attachBaseContext(context)
    }

    /**
     * The order matters: the layout is bound before setupViews and the later steps touch binding.
     * Everything sits in one try block, so an exception in any step skips every step after it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Logs whether App already holds a prepared smart-disconnect interstitial.
        Log.i("smartDisconnectInterstitialAd", App.smartDisconnectInterstitialAd?.let { "prepared!" } ?: "null")

        AppSetup.init()

        try {
            timerServiceIntent = Intent(applicationContext, ConnectionTimerService::class.java)
            _binding = MainBinding.inflate(layoutInflater)
            binding = _binding!!
            setContentView(binding.root)
            // Switches the speed display preference on at every launch.
            viewModel.settingsStorage.encode("pref_speed_enabled", true)

            try {
                // On API 26 the orientation is left unspecified; on every other level it is locked
                // to portrait. A failure here is logged and does not abort onCreate.
                requestedOrientation =
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                        ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                    } else {
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    }
            } catch (e: Exception) {
                AppUtils.logError(TAG, "OnCreate", e, "")
            }

            // finish only schedules the close, so onCreate still runs the rest of its setup on a
            // rooted or flagged device.
            if (AppUtils.isRooted() || DeviceCheck.isCompromised) {
                finish()
                Toast.makeText(applicationContext, getString(R.string.message_rooted), Toast.LENGTH_LONG).show()
            }

            setupViews()

            try {
                // On Android 13 and later, asks for the notification permission only when it is
                // not granted and no rationale is due. The answer goes to
                // notificationPermissionLauncher's callback.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                    && ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.POST_NOTIFICATIONS
                    )
                    != PackageManager.PERMISSION_GRANTED
                    && !shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)
                ) {
                    notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            } catch (e: Exception) {
                AppUtils.logError(TAG, "askNotificationPermission", e, "")
            }

            // Firebase starts only when the active network has cellular, Wi-Fi or VPN transport.
            // copyAssetsAndMigrate and the other steps run either way.
            if (hasInternetTransport()) {
                initFirebase()
            }
            copyAssetsAndMigrate()
            subscribeToBus()
            registerReceivers()
            setupMenuRecyclerview()
            setupViewModelObservers()
            restoreConnectionState()


            // Starts the consent flow only when the GDPR preference is on.
            if (IS_GDPR_ACTIVE.getBoolean()) {
                checkGdprConsent()
            }

        } catch (e: Exception) {
            AppUtils.logError(TAG, "onCreate", e, "")
        }
    }


    /**
     * The branches are tried in order. First, a prepared smart-disconnect ad is shown if that ad
     * is enabled and has an id. Otherwise, when not connected and no location is chosen, the app
     * either auto-connects by fetching servers or opens the server list. When not connected but a
     * location is chosen, it starts connecting. When connected with a location, it asks to confirm
     * the disconnect, unless a connect is still in progress. Connected without a location does
     * nothing.
     */
    fun onConnectButtonClicked() {

        try {

            if (App.smartDisconnectInterstitialAd != null && IS_DIS_CONNECTED_SMART_AD_ENABLED.getBoolean(false) && DIS_CONNECTED_SMART_INT_ID.getString() != null) {
                showSmartDisconnectAd()
            } else if (!isVpnConnected() && locationAfterConnect == null) {

                if (IS_AUTO_CONNECT_ENABLED.getBoolean(false)) {
                    isAutoConnecting = true
                    fetchData()
                } else {

                    startActivity(Intent(this, ServerActivity::class.java))
                }
            } else if (!isVpnConnected() && locationAfterConnect != null) {

                changeUiStateToConnecting()
            } else if (isVpnConnected() && locationAfterConnect != null) {
                if (!isConnecting) {
                    showConfirmDisconnectDialog()
                }
            }

        } catch (e: Exception) {
            AppUtils.logError("MainActivity", "initViews", e, "btnVpnConnect.setOnClickListener")
        }

    }

    /**
     * Moves auto-connect on by one server. It stops the current VPN service and publishes a
     * LocationSelectedEvent, which subscribeToBus receives. Example with 3 servers: index 1
     * publishes 2, and index 2 equals lastIndex, so the run ends. An empty list has lastIndex -1,
     * which equals the starting index, so the run ends at once. The run also ends with no network
     * or no location, and ending means clearing the auto-connect state and disconnecting.
     */
    fun connectToNextServer() {
        if (hasInternetTransport()) {
            val location = autoConnectLocation
            if (location != null) {
                if (autoConnectServerIndex == location.servers.lastIndex) {
                    autoConnectServerIndex = -1
                    autoConnectLocation = null
                    isAutoConnecting = false
                    disconnectV2ray()
                    // Posts MainRunnable with tag 2 to the UI thread once the last server has been
                    // tried.
                    runOnUiThread(MainRunnable(this, 2))
                } else {
                    V2rayUtils.stopVpnService(this)
                    RxBus.publisher.onNext(LocationSelectedEvent(location, autoConnectServerIndex + 1))
                }
            } else {
                autoConnectServerIndex = -1
                autoConnectLocation = null
                isAutoConnecting = false
                disconnectV2ray()
            }
            return
        }
        autoConnectServerIndex = -1
        autoConnectLocation = null
        isAutoConnecting = false
        disconnectV2ray()
    }

    /**
     * Uses the connected location when isConnected is true and the pending one otherwise. Any
     * missing name, flag, ping or server name becomes an empty string before the report intent is
     * built.
     */
    fun openConnectionReport(isConnected: Boolean) {
        val location = if (isConnected) locationAfterConnect else pendingLocation
        val name = location?.name ?: ""
        val flagUrl = location?.flagUrl ?: ""
        val ping = location?.servers?.get(selectedServerIndex)?.ping ?: ""
        val serverName = location?.servers?.get(selectedServerIndex)?.name ?: ""
        startActivity(
            ReportIntents.create(this, serverName, name, flagUrl, ping, isConnected, timerSeconds)
        )
    }


    /**
     * Requests a UMP consent update with the under-age tag off. Success goes to MainScreenCallback
     * with tag 0 and failure to FallbackCallback with tag 6.
     */
    fun checkGdprConsent() {
        try {
            val params = ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build()

            val information = UserMessagingPlatform.getConsentInformation(this)
            consentInformation = information

            val onSuccess = MainScreenCallback(this, 0)
            val onFailure = FallbackCallback(6)

            information.requestConsentInfoUpdate(
                this,
                params,
                onSuccess,
                onFailure
            )
        } catch (e: Exception) {
            AppUtils.logError("MainActivity", "checkGDPR", e, "")
        }
    }

    var isRewardAdPending = false

    /**
     * In smart mode it shows the home-country flag and the IP handed over by the splash screen,
     * when there is one. When disconnected it shows the flag and starts a fresh IP lookup. When
     * connected normally it leaves both for restoreConnectionState. Each button gets a
     * MainClickListener with its own tag.
     */
    fun setupViews() {

        try {

            if (SMART_VPN_CONNECTED.getBoolean(false)) {
                binding.ivCountryFlag.setImageBitmap(loadFlagBitmap(CURRENT_USER_COUNTRY.getString()))
                val ip = intent.getStringExtra("EXTRA_SPLASH_IP")
                if (ip != null) binding.tvIp.text = ip
            } else if (!isVpnConnected()) {
                binding.ivCountryFlag.setImageBitmap(loadFlagBitmap(CURRENT_USER_COUNTRY.getString()))
                setIpTextView()
            }


            binding.btnDouble.setOnClickListener(MainClickListener(this, 0))

            val version = resources.getString(R.string.version_app) + " " + "1.9"
            binding.tvVersion.text = version

            binding.header.ivMenu.visibility = View.VISIBLE


            binding.layoutSelectLocation.setOnClickListener(MainClickListener(this, 1))

            binding.btnRefreshIp.setOnClickListener(
                MainClickListener(this, 2)
            )

            binding.btnSettings.setOnClickListener(
                MainClickListener(this, 3)
            )

            binding.btnShare.setOnClickListener(MainClickListener(this, 4))

            binding.btnConnect.setOnClickListener(MainClickListener(this, 5))


        } catch (e: Exception) {
            AppUtils.logError("MainActivity", "initViews", e, "")
        }

    }

    /**
     * Back shows an exit dialog instead of calling super, so pressing back never closes the
     * activity directly. Its exit button uses MainDialogClickListener with tag 0.
     */
    override fun onBackPressed() {
        try {
            val dialog = Dialog(this)
            dialog.window?.setDimAmount(0.4f)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val dialogView = DialogExitBinding.inflate(dialog.layoutInflater)

            dialogView.btnExit.setOnClickListener(MainDialogClickListener(dialog, this, 0))
            val deviceWidth = resources.displayMetrics.widthPixels
            // Dialog width is 90% of the screen; for example 1080 px gives 972 px.
            val desiredWidth = (deviceWidth * 0.90).toInt()
            dialog.setContentView(dialogView.root)

            val layoutParams = dialogView.layoutDialog.layoutParams
            layoutParams.width = desiredWidth
            dialogView.layoutDialog.layoutParams = layoutParams
            dialog.setCancelable(true)
            dialog.show()
        } catch (e: Exception) {
            AppUtils.logError(TAG, "showExitDialog", e, "")
        }
    }

    /**
     * Loads the UMP consent form. Success goes to MainScreenCallback with tag 2 and failure to
     * FallbackCallback with tag 7.
     */
    fun loadConsentForm() {
        try {
            UserMessagingPlatform.loadConsentForm(
                this,
                MainScreenCallback(this, 2),
                FallbackCallback(7)
            )
        } catch (e: Exception) {
            AppUtils.logError("MainActivity", "loadForm", e, "")
        }

    }

    /**
     * Cancels the loading-text job first, so its coroutine stops updating the dialog's views
     * before the dialog goes away. Calling it with no dialog open is a no-op.
     */
    fun dismissCurrentDialog() {
        loadingTextJob?.cancel(null)
        currentDialog?.dismiss()
        currentDialog = null
    }


    /**
     * Builds six menu entries in a fixed order, each a drawable id with a label string id. Each
     * call replaces the adapter.
     */
    fun setupMenuItems() {
        val item1 = MenuItemModel(2131231450, resources.getString(2131886257))
        val item2 = MenuItemModel(2131231471, resources.getString(2131886264))
        val item3 = MenuItemModel(2131231482, resources.getString(2131886267))
        val item4 = MenuItemModel(2131231413, resources.getString(2131886256))
        val item5 = MenuItemModel(2131231447, resources.getString(2131886203))
        val item6 = MenuItemModel(2131231485, resources.getString(2131886422))
        val items = arrayListOf(item1, item2, item3, item4, item5, item6)

        val menuAdapter = MenuAdapter()
        menuAdapter.items = items
        adapter = menuAdapter
        binding.rvMenu.adapter = adapter
        adapter.notifyDataSetChanged()
    }

    /**
     * Starts two separate IO coroutines on lifecycleScope, so both are cancelled if the activity
     * is destroyed. Each has its own try block, so a failure to launch one does not stop the
     * other.
     */
    fun copyAssetsAndMigrate() {
        try {
            val extDir = V2rayUtils.getAssetDir(this)
            lifecycleScope.launch(Dispatchers.IO, block = CopyAssetsCoroutine(this, extDir, null))
        } catch (e: Exception) {
            AppUtils.logError(TAG, "copyAssets", e, "")
        }

        try {
            lifecycleScope.launch(Dispatchers.IO, block = ImportLegacyConfigCoroutine(this, null) as suspend CoroutineScope.() -> Unit)
        } catch (e: Exception) {
            AppUtils.logError(TAG, "migrateLegacy", e, "")
        }
    }


    /**
     * Reads assets/flag/<name>.png; for example a name "fr" opens "flag/fr.png". It returns null
     * for a null or empty name, a missing file or a failed decode. use closes the stream in every
     * case.
     */
    fun loadFlagBitmap(countryName: String?): Bitmap? {
        if (countryName.isNullOrEmpty()) return null
        return try {
            val path = "flag/$countryName.png"
            val inputStream = assets.open(path)
            inputStream.use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Touches FirebaseAnalytics so it is set up, then asks for the messaging token. The completed
     * task goes to MainScreenCallback with tag 1.
     */
    fun initFirebase() {
        try {
            FirebaseAnalytics.getInstance(this)
            val messaging = FirebaseMessaging.getInstance()
            val task = messaging.token
            task.addOnCompleteListener(MainScreenCallback(this, 1))

        } catch (e: Exception) {
            AppUtils.logError("MainActivity", "initFireBase", e, "FirebaseMessaging.getInstance()")
        }
    }

    /**
     * Resets ConnectionHelper, then launches FetchServerListCoroutine on lifecycleScope's main
     * dispatcher, but only when online. Offline it only shows a toast. If an exception is thrown
     * here, the button visuals go back to disconnected.
     */
    fun fetchData() {

        try {
            ConnectionHelper.reset()

            if (hasInternetTransport()) {
                lifecycleScope.launch(block = FetchServerListCoroutine(this, null))
            } else {
                Toast.makeText(this, getString(R.string.message_no_internet), Toast.LENGTH_LONG)
                    .show()
            }

        } catch (e: Exception) {
            setConnectedVisuals(false)
            AppUtils.logError("MainActivity", "fetchData", e, "")
        }
    }


    /**
     * Checks only the transport type of the active network, not whether it reaches the internet.
     * An active VPN counts; Ethernet alone does not. No active network, or null capabilities (the
     * !! throws and the catch returns false), gives false.
     */
    fun hasInternetTransport(): Boolean {
        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetwork ?: return false
        return try {
            val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)!!
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
        } catch (e: Exception) {
            false
        }
    }


    /**
     * With a ready ad, the ad is shown and the next step happens in FullScreenAdListener with tag
     * 1. Without one, the pending flags are cleared and the UI goes to the disconnected state.
     */
    fun showConnectAdOrProceed() {
        if (readyConnectAd != null) {

            readyConnectAd?.fullScreenContentCallback = connectAdContentCallback
            readyConnectAd?.show(this@MainActivity)
        } else {

            isConnectAdPending = false
            readyConnectAd = null
            changeUiStateToDisconnected()
        }
    }

    @JvmField
    var isAutoConnecting = false

    /**
     * Yes goes to MainDialogClickListener with tag 1 and No to RateDialogClickListener with tag 2.
     * The dialog is 90% of the screen wide and can be cancelled.
     */
    fun showConfirmDisconnectDialog() {
        val dialog = Dialog(this)
        val binding = DialogConfirmDisconnectBinding.inflate(dialog.layoutInflater)


        val deviceWidth = resources.displayMetrics.widthPixels
        val desiredWidth = (deviceWidth * 0.90).toInt()
        dialog.setContentView(binding.root)

        val layoutParams = binding.root.layoutParams
        layoutParams.width = desiredWidth
        binding.root.layoutParams = layoutParams

        dialog.window?.setDimAmount(0.4f)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding.buttonYes.setOnClickListener(MainDialogClickListener(dialog, this, 1))

        binding.buttonNo.setOnClickListener(RateDialogClickListener(dialog, 2))

        dialog.setCancelable(true)
        dialog.show()
    }

    /**
     * The action matches the filter of stopReceiver in registerReceivers, so this activity's own
     * stopReceiver is among the receivers of this broadcast.
     */
    fun broadcastStopV2ray() {
        val intent = Intent("StopV2rayServiceAndDisconnectIntentFilterTaraVpn")
        sendBroadcast(intent)
    }

    /**
     * Resets everything a connection set up. The connection limit goes back to its base value. The
     * timer, selected location, saved speed and server index are cleared. The texts and the flag
     * go back to the disconnected ones, and a new IP lookup starts. Then the VPN is stopped and
     * the visuals switched. Last, the blocking dialog is dismissed.
     */
    fun changeUiStateToDisconnected() {
        try {
            USER_CONNECTION_LIMIT_INCREASED.setInt(USER_CONNECTION_LIMIT.getInt())
            setDoubleButtonVisibility(View.INVISIBLE)
            isConnecting = false
            stopTimer()
            locationAfterConnect = null
            // Clearing SELECTED_LOCATION keeps restoreConnectionState from bringing this location
            // back on the next launch.
            SELECTED_LOCATION.setString(null)
            SELECTED_SERVER_SPEED.setLong(0)
            selectedServerIndex = 0

            binding.tvDownloadSpeed.text = "0 Mbp/s"
            binding.tvUploadSpeed.text = "0 Mbp/s"
            binding.tvServerName.text = getString(R.string.disconnected_server)
            binding.ivCountryFlag.setImageBitmap(loadFlagBitmap(CURRENT_USER_COUNTRY.getString()))


            setIpTextView()

            binding.tvServerName.setTextColor(ContextCompat.getColor(this, R.color.gray_500))

            disconnectV2ray()


            setConnectedVisuals(false)

            binding.tvStatus.text = getString(R.string.disconnected_server)
            binding.tvTimer.visibility = View.VISIBLE
            binding.tvPing.visibility = View.VISIBLE
            binding.tvPing.text = getText(R.string.hint_ping)
            binding.layoutStats.visibility = View.VISIBLE
            Log.i("change2xVisibility", "INVISIBLE")
            setDoubleButtonVisibility(View.INVISIBLE)

            // The connecting-country views are hidden 300 ms later instead of at once.
            Handler(Looper.getMainLooper()).postDelayed({
                binding.tvConnectingCountry.visibility = View.GONE
                binding.ivConnectingCountryFlag.visibility = View.GONE
                binding.tvConnectingCountry.text = ""
            }, 300)


            dismissCurrentDialog()
        } catch (e: Exception) {
            AppUtils.logError("MainActivity", "changeUiStateToDisConnected", e, "")
        }
    }

    /**
     * Three cases. Not connected: the limit and timer are reset and the disconnected visuals
     * shown. Connected with a saved location: the JSON is parsed and the connected UI shown with
     * fromResume true. Connected, no saved location and not in smart mode: a full disconnect.
     * Smart mode without a location leaves the UI as setupViews left it.
     */
    fun restoreConnectionState() {

        val isConnected = isVpnConnected()

        if (!isConnected) {
            USER_CONNECTION_LIMIT_INCREASED.setInt(
                USER_CONNECTION_LIMIT.getInt()
            )
            CONNECTION_TIMER.setInt(0)
            showDisconnectedVisuals()
            return
        }


        if (SELECTED_LOCATION.getString() != null) {
            pendingLocation = Gson().fromJson(
                SELECTED_LOCATION.getString(),
                LocationModel::class.java
            )
            locationAfterConnect = pendingLocation
            lastPing = SELECTED_SERVER_SPEED.getLong()
            changeUiStateToConnected(true)
            return
        }


        if (!SMART_VPN_CONNECTED.getBoolean(false)) {
            changeUiStateToDisconnected()
        }
    }


    /**
     * Shows the connected state. startTimer restarts the timer service from the saved
     * CONNECTION_TIMER. The flag is loaded from flagUrl with Coil into both flag views, using
     * FlagDecoderFactory tags 1 and 2. The connecting-country views stay hidden while their text
     * is set. The 2x button shows only when the rewarded ad is configured.
     */
    fun changeUiStateToConnected(fromResume: Boolean) {
        try {
            isConnecting = false
            // startTimer calls stopTimer on its own as well, so fromResume only decides whether
            // this extra stop happens first.
            if (!fromResume) {
                stopTimer()
            }

            startTimer()

            binding.tvTimer.visibility = View.VISIBLE
            val b = binding.tvPing

            // For example, lastPing 120 shows speed_value with "120". Zero or a negative value
            // shows the ping hint.
            if (lastPing > 0) {
                b.text = getString(R.string.speed_value, lastPing.toString())
            } else {
                b.text = getText(R.string.hint_ping)
            }
            b.visibility = View.VISIBLE
            binding.layoutStats.visibility = View.VISIBLE

            binding.tvServerName.setTextColor(
                ContextCompat.getColor(this, R.color.color_primary)
            )



            locationAfterConnect?.let { loc ->
                binding.tvServerName.text = loc.name

                val ivCountryFlag = binding.ivCountryFlag
                val imageLoader = Coil.imageLoader(ivCountryFlag.context)
                val request = ImageRequest.Builder(ivCountryFlag.context)
                request.data(loc.flagUrl)
                request.target(ivCountryFlag)
                request.decoderFactory(FlagDecoderFactory(1))
                request.build()
                imageLoader.enqueue(request.build())

                setIpTextView()

                binding.ivConnectingCountryFlag.visibility = View.GONE
                binding.tvConnectingCountry.visibility = View.GONE

                binding.tvConnectingCountry.text = loc.name
                val ivConnectingCountryFlag = binding.ivConnectingCountryFlag
                val connectingImageLoader = Coil.imageLoader(ivConnectingCountryFlag.context)
                val connectingRequest = ImageRequest.Builder(ivConnectingCountryFlag.context)
                connectingRequest.data(loc.flagUrl)
                connectingRequest.target(ivConnectingCountryFlag)
                connectingRequest.decoderFactory(FlagDecoderFactory(2))
                connectingRequest.build()
                connectingImageLoader.enqueue(connectingRequest.build())
            }


            binding.tvStatus.text = getString(2131886163)
            setConnectedVisuals(true)
            if (isRewardAdReady()) {
                setDoubleButtonVisibility(View.VISIBLE)
            } else {
                setDoubleButtonVisibility(View.INVISIBLE)
            }
        } catch (e: Exception) {
            AppUtils.logError("MainActivity", "changeUiStateToConnected", e, "")
        }
    }

    /**
     * Compares with the old visibility, so the pulse starts or stops only on a real change, and
     * repeated VISIBLE calls do not restart it. The pulse scales between 95% and 105% around the
     * centre, 1 s each way, reversing without end.
     */
    fun setDoubleButtonVisibility(i: Int) {
        val oldVisibility = binding.btnDouble.visibility

        binding.btnDouble.visibility = i

        if (oldVisibility != i) {
            if (i == View.VISIBLE) {
                val scaleAnimation = ScaleAnimation(
                    0.95f,
                    1.05f,
                    0.95f,
                    1.05f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f
                )
                scaleAnimation.duration = 1000L
                scaleAnimation.interpolator = AccelerateDecelerateInterpolator()
                scaleAnimation.repeatMode = Animation.REVERSE
                scaleAnimation.repeatCount = Animation.INFINITE
                binding.btnDouble.startAnimation(scaleAnimation)
            } else {
                binding.btnDouble.clearAnimation()
            }
        }
    }

    /**
     * Sets the connecting visuals, then picks a path. When ads are not loaded through the VPN, ads
     * are on and a connect ad is configured, connecting waits for the connect-ad flow. In every
     * other case connectV2ray runs at once; the last two branches differ only in logging.
     */
    fun changeUiStateToConnecting() {
        try {
            isConnecting = true
            binding.layoutStats.visibility = View.GONE
            binding.tvStatus.text = getString(R.string.connecting)

            binding.tvServerName.setTextColor(
                ContextCompat.getColor(this, R.color.color_primary)
            )
            binding.tvTimer.visibility = View.INVISIBLE
            binding.tvPing.visibility = View.INVISIBLE


            setConnectingVisuals()

            if (!LOAD_ADS_BY_VPN.getBoolean() && SHOW_ADMOB_ADS.getBoolean() && isConnectAdReady()) {
                loadInterstitialConnectAd()
            } else if (!SHOW_ADMOB_ADS.getBoolean()) {
                connectV2ray()
            } else {
                Log.i("connectv2ray", "connect")
                connectV2ray()
            }
        } catch (e: Exception) {
            AppUtils.logError("MainActivity", "changeUiStateToConnecting", e, "")
        }
    }


    /**
     * Saves the ping first, so restoreConnectionState can read it later, then broadcasts the
     * action that connectedUiReceiver listens for.
     */
    fun savePingAndBroadcastConnected() {
        SELECTED_SERVER_SPEED.setLong(lastPing)
        val intent = Intent("changeUiStateToConnectedBroadCastIntentFilterTaraVpn")
        sendBroadcast(intent)
    }

    var progressAnimator: ValueAnimator? = null

    /**
     * Start animates from the current progress to 80 over 1 s; for example, progress 20 climbs to
     * 80. Stop cancels the animator and sets the progress to 0.
     */
    fun setProgressAnimation(isStart: Boolean) {
        val animDuration = 1000

        if (isStart) {
            progressAnimator = ValueAnimator.ofInt(binding.progressConnecting.progress, 80)

            progressAnimator?.apply {
                duration = animDuration.toLong()
            }
            progressAnimator?.addUpdateListener { animation ->
                binding.progressConnecting.progress = animation.animatedValue as Int
            }
            progressAnimator?.start()
        } else {
            progressAnimator?.cancel()
            binding.progressConnecting.progress = 0
        }
    }

    /**
     * Shows "-" at once, then runs MainPublicIpFetcher on the IO dispatcher within lifecycleScope.
     */
    fun setIpTextView() {
        try {
            binding.tvIp.text = "-"
            lifecycleScope.launch(Dispatchers.IO) { MainPublicIpFetcher(this@MainActivity).start() }
        } catch (e: Exception) {
            AppUtils.logError("MainActivity", "setIpTextView", e, "")
        }
    }


    @JvmField
    var isDialogShowing = false

    /**
     * A prepared App-level ad is taken once: the App slot is cleared before show, so it cannot be
     * shown twice, and it uses the callback with tag 3. Without one, a new ad is loaded behind the
     * loading dialog, and the result goes to InterstitialLoadCallback with tag 4. A null ad unit
     * id makes the !! throw, which is logged.
     */
    fun showSmartDisconnectAd() {
        try {
            val adUnitId = DIS_CONNECTED_SMART_INT_ID.getString()!!

            val preparedAd = App.smartDisconnectInterstitialAd

            if (preparedAd != null) {
                shownSmartDisconnectAd = preparedAd
                App.smartDisconnectInterstitialAd = null
                preparedAd.fullScreenContentCallback = smartDisconnectAdCallback
                shownSmartDisconnectAd?.show(this)
                return
            } else {
                val adRequest = AdManagerAdRequest.Builder().build()
                showAdLoadingDialog()
                InterstitialAd.load(
                    this, adUnitId, adRequest, InterstitialLoadCallback(this, 4)
                )
            }

        } catch (e: Exception) {
            AppUtils.logError("MainActivity", "loadInterstitialConnectByVPN", e, "")
        }
    }

    /**
     * Sets up the side-menu list, its touch handling and its items. The header's menu and action
     * icons get MainClickListener tags 6 and 7.
     */
    fun setupMenuRecyclerview() {
        try {
            binding.rvMenu.layoutManager = LinearLayoutManager(this)
            binding.rvMenu.setHasFixedSize(true)
            binding.rvMenu.addOnItemTouchListener(MenuTouchListener(this, SideMenuOwner(this)))

            setupMenuItems()

            binding.header.ivMenu.setOnClickListener(MainClickListener(this, 6))
            binding.header.ivAction.setOnClickListener(MainClickListener(this, 7))


        } catch (e: Exception) {
            AppUtils.logError("MainActivity", "setupMenuRecyclerview", e, "")
        }
    }

    /**
     * Uses the GOOGLE_PLAY_LINK preference when it is set and non-empty, and a built-in store link
     * otherwise. The text goes to the system share chooser.
     */
    fun shareGooglePlayLink() {
        try {
            val googlePlayLink = GOOGLE_PLAY_LINK.getString()
            val linkToShare =
                if (googlePlayLink.isNullOrEmpty()) "https://play.google.com/store/apps/details?id=tara.com.tara_vpn" else GOOGLE_PLAY_LINK.getString()!!
            val sendIntent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(
                    Intent.EXTRA_TEXT,
                    "Let me recommend you this application\n$linkToShare"
                )
                type = "text/plain"
            }
            startActivity(Intent.createChooser(sendIntent, null))
        } catch (error: Exception) {
            AppUtils.logError("MainActivity", "setupMenuRecyclerview", error, "googlePlayLink")
        }
    }

    /**
     * Of the two setCancelable calls, the later true is the one in effect. OK goes to
     * RateDialogClickListener with tag 3.
     */
    fun showAboutDialog() {
        val dialog = Dialog(this)
        dialog.setCancelable(false)
        val dialogView = DialogAboutBinding.inflate(dialog.layoutInflater)
        val deviceWidth = resources.displayMetrics.widthPixels
        val desiredWidth = (deviceWidth * 0.90).toInt()
        dialog.setContentView(dialogView.root)

        val layoutParams = dialogView.root.layoutParams
        layoutParams.width = desiredWidth
        dialogView.root.layoutParams = layoutParams
        dialog.window?.setDimAmount(0.4f)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))


        dialogView.buttonOk.setOnClickListener(RateDialogClickListener(dialog, 3))
        dialog.setCancelable(true)
        dialog.show()

    }

    /**
     * Records the time of each connect ad attempt. A preloaded ad is used at once unless the
     * activity is stopped; in both cases it moves into readyConnectAd for showing. If the load
     * cannot be started, it falls through to the connected path so the user is not stuck.
     */
    fun loadInterstitialConnectAd() {
        Log.i("LoadAdLog", "loadInterstitialConnectWithoutVPN")
        try {

            // The time is saved before the preload check, so a preloaded ad also counts as an
            // attempt.
            LAST_CONNECT_ADS_TIME.setLong(System.currentTimeMillis())

            if (preloadedConnectAd != null) {
                readyConnectAd = preloadedConnectAd
                preloadedConnectAd = null

                if (!isStopped) {
                    // The blocking dialog is closed before the ad shows, so the ad is not covered.
                    dismissCurrentDialog()
                    showConnectAdOrProceed()

                }
                return
            }
            val adUnitIdNullableString = INTERSTITIAL_CONNECT_AD_UNIT.getString()!!
            val adRequest = AdManagerAdRequest.Builder().build()

            isConnectAdLoading = true

            // Mode 1 of the status dialog is the connecting wait screen.
            showStatusDialog(1)


            // The load result goes to InterstitialLoadCallback with tag 1.
            InterstitialAd.load(
                this,
                adUnitIdNullableString,
                adRequest,
                InterstitialLoadCallback(this, 1)
            )


        } catch (e: Exception) {
            AppUtils.logError("MainActivity", "loadInterstitialConnectByVPN", e, "")
            savePingAndBroadcastConnected()
        }
    }

    /**
     * Full-screen and not cancellable, by back or by touching outside. It is stored in
     * currentDialog, so dismissCurrentDialog is the way to close it.
     */
    fun showAdLoadingDialog() {

        val themeResId = R.style.PauseDialog
        val dialog = Dialog(this, themeResId)
        currentDialog = dialog

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)


        dialog.window?.apply {
            setDimAmount(0.4f)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }


        val dialogView = DialogLoadingAppBinding.inflate(dialog.layoutInflater)
        dialog.setContentView(dialogView.root)

        dialog.show()
    }

    /**
     * The message is chosen in order. A ping of 9000 or more reports a bad ping, and exactly 0
     * reports that no stable config exists. Anything else joins msg and the ping; for example
     * "Ping:" and 250 give "Ping: 250". In auto-connect mode the OK button is hidden, so Try Again
     * is the only way out.
     */
    fun showPingResultDialog(ping: Long, msg: String) {
        try {
            val dialog = Dialog(this)
            val dialogView = DialogPingResultBinding.inflate(dialog.layoutInflater)

            val buttonOk = dialogView.btnOk

            val buttonTryAgain = dialogView.btnTryAgain
            val dialogLayout = dialogView.layoutDialog


            dialog.setContentView(dialogView.root)


            val deviceWidth = resources.displayMetrics.widthPixels
            val desiredWidth = (deviceWidth * 0.90).toInt()

            val layoutParams = dialogLayout.layoutParams
            layoutParams.width = desiredWidth
            dialogLayout.layoutParams = layoutParams

            dialog.window?.setDimAmount(0.4f)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))


            dialogView.tvMessage.text = when {
                ping >= 9000 -> "Bad Ping!  - $ping Ms"
                ping == 0L -> "There is no stable config for your network!"
                else -> "$msg $ping"
            }


            // Try Again goes to MainDialogClickListener with tag 4 and OK with tag 5.
            buttonTryAgain.setOnClickListener(MainDialogClickListener(dialog, this, 4))

            buttonOk.setOnClickListener(MainDialogClickListener(dialog, this, 5))
            if (IS_AUTO_CONNECT_ENABLED.getBoolean(false)) {
                buttonOk.visibility = View.GONE
                buttonTryAgain.text = getString(R.string.TryAgain)
            }
            dialog.setCancelable(false)
            dialog.show()

        } catch (e: Exception) {
            AppUtils.logError("MainActivity", "showExitDialog", e, "")
        }
    }

    /**
     * Builds the channel through the ApiCompat helpers, then registers it through the cached
     * NotificationManager.
     */
    fun createNotificationChannel() {
        ChannelSetup.prepare()
        val channel = ApiCompat.newNotificationChannel()
        ApiCompat.configureChannel(channel)
        ApiCompat.configureChannelAlerts(channel)
        ApiCompat.configureChannelDisplay(channel)

        getNotificationManager()?.createNotificationChannel(channel)
    }

    /**
     * LocationSelectedEvent goes to MainEventLambda with tag 0 and DisconnectEvent with tag 1,
     * each wrapped in a ForwardingConsumer. connectToNextServer publishes LocationSelectedEvent,
     * so auto-connect steps come back through here.
     */
    fun subscribeToBus() {
        try {
            passServerDataDisposable = RxBus.listen(LocationSelectedEvent::class.java)
                .subscribe(ForwardingConsumer(0, MainEventLambda(this, 0)))
            stopProxyServiceDisposable = RxBus.listen(DisconnectEvent::class.java)
                .subscribe(ForwardingConsumer(1, MainEventLambda(this, 1)))
        } catch (e: Exception) {
            AppUtils.logError("MainActivity", "subscribeBus", e, "")
        }
    }

    /**
     * Takes the consent intent from VpnService.prepare. The positive button gets a
     * DialogLaunchClickListener holding that intent; the negative button gets
     * MainDialogClickListener with tag 3.
     */
    fun showVpnPermissionDialog(intent: Intent) {
        val dialog = Dialog(this)

        dialog.window?.apply {
            setDimAmount(0.4f)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        val dialogView = DialogPositiveNegativeBinding.inflate(dialog.layoutInflater)
        val deviceWidth = resources.displayMetrics.widthPixels
        val desiredWidth = (deviceWidth * 0.90).toInt()
        dialog.setContentView(dialogView.root)

        val layoutParams = dialogView.layoutDialog.layoutParams
        layoutParams.width = desiredWidth
        dialogView.layoutDialog.layoutParams = layoutParams

        val onOkClickListener = DialogLaunchClickListener(
            dialog, this, intent, 0
        )
        dialogView.btnPositive.setOnClickListener(onOkClickListener)

        val onCancelClickListener = MainDialogClickListener(dialog, this, 3)
        dialogView.btnNegative.setOnClickListener(onCancelClickListener)
        dialog.show()
    }

    /**
     * Modes: 0 is the disconnecting wait, 1 is the connecting wait, and 2 is a connect-button
     * prompt. Mode 2 cancels the text job and hides the progress views. Any other mode keeps the
     * layout as inflated. The earlier loadingTextJob is cancelled before a new one starts, so only
     * one animates. This method makes btnConnect visible only in mode 2.
     */
    fun showStatusDialog(i: Int) {
        val themeResId = R.style.PauseDialog
        val dialog = Dialog(this, themeResId)
        currentDialog = dialog

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)


        dialog.window?.apply {
            setDimAmount(0.4f)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                    .MATCH_PARENT
            )
        }


        val dialogView = DialogLoadingBinding.inflate(dialog.layoutInflater)
        dialog.setContentView(dialogView.root)

        loadingTextJob?.cancel(null)
        loadingTextJob = lifecycleScope.launch(
            Dispatchers.Main,
            block = LoadingTextCoroutine(
                dialogView,
                null
            )
        )



        when (i) {
            0 -> {
                dialogView.tvTitle.text = "Please wait for Disconnecting ... "
                dialogView.tvMessage.text = "Don't leave application while Disconnecting"

            }

            1 -> {
                dialogView.tvTitle.text = "Please wait for Connecting ... "
                dialogView.tvMessage.text = "Don't leave application while Connecting"

            }

            2 -> {
                dialogView.tvTitle.text = "Click To Connect VPN"
                dialogView.tvMessage.visibility = View.GONE
                dialogView.tvSubtitle.visibility = View.GONE
                dialogView.progressBar.visibility = View.GONE
                dialogView.percentText.visibility = View.INVISIBLE
                dialogView.btnConnect.visibility = View.VISIBLE
                loadingTextJob?.cancel(null)
            }
        }

        dialogView.btnConnect.setOnClickListener(MainClickListener(this, 8))


        dialog.show()
    }

    /**
     * Shared by showStatusDialog and dismissCurrentDialog, so that at most one loading-text
     * coroutine is tracked.
     */
    var loadingTextJob: Job? = null

    /**
     * Saves the shown version and the current time before showing, so the app remembers this
     * update was offered. A forced update hides Cancel and blocks cancelling; the final
     * setCancelable agrees with that branch.
     */
    fun showUpdateDialog(model: AppConfigModel) {

        val versionName = model.update.version
        SHOWED_APP_VERSION_UPDATE.setFloat(versionName)

        val lastUpdateDateMs = System.currentTimeMillis()
        LAST_UPDATE_TIME.setLong(lastUpdateDateMs)

        val dialog = Dialog(this)
        val window = dialog.window
        window?.setDimAmount(0.4f)

        val backgroundDrawable = ColorDrawable(Color.TRANSPARENT)
        dialog.window?.setBackgroundDrawable(backgroundDrawable)

        val dialogView = DialogUpdateBinding.inflate(dialog.layoutInflater)

        if (model.update.isForce) {
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            dialogView.btnCancel.visibility = View.GONE
        } else {
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(false)
        }

        val onOkButtonClickListener = DialogLaunchClickListener(
            dialog, model, this
        )
        dialogView.btnUpdate.setOnClickListener(onOkButtonClickListener)

        val onCancelButtonClickListener = RateDialogClickListener(dialog, 4)
        dialogView.btnCancel.setOnClickListener(onCancelButtonClickListener)


        val displayMetrics = resources.displayMetrics
        val deviceWidth = displayMetrics.widthPixels
        val desiredWidth = (deviceWidth * 0.90).toInt()


        dialog.setContentView(dialogView.root)
        val layoutParams = dialogView.root.layoutParams
        layoutParams.width = desiredWidth
        dialogView.root.layoutParams = layoutParams

        dialog.setCancelable(!model.update.isForce)
        dialog.show()
    }



    /**
     * Undoes onCreate's setup: disposes both bus subscriptions, drops the binding and ad
     * references, and unregisters the eight receivers registered in registerReceivers.
     */
    override fun onDestroy() {
        if (!passServerDataDisposable.isDisposed) passServerDataDisposable.dispose()
        if (!stopProxyServiceDisposable.isDisposed) stopProxyServiceDisposable.dispose()
        _binding = null
        disconnectAd = null
        readyConnectAd = null
        rewardedInterstitialAd = null
        unregisterReceiver(timerUpdateReceiver)
        unregisterReceiver(speedReceiver)
        unregisterReceiver(stopReceiver)
        unregisterReceiver(connectivityReceiver)
        unregisterReceiver(serviceStartedReceiver)
        unregisterReceiver(connectedUiReceiver)
        unregisterReceiver(connectRequestReceiver)
        unregisterReceiver(serviceMessageReceiver)
        super.onDestroy()
    }


    fun getMainViewModel(): MainViewModel {
        return viewModel
    }

    /**
     * Fetches the system NotificationManager once and caches it in the field.
     */
    fun getNotificationManager(): NotificationManager? {
        if (notificationManager == null) {
            notificationManager = getSystemService(
                NOTIFICATION_SERVICE
            ) as NotificationManager
        }
        return notificationManager
    }


    override fun onPause() {
        super.onPause()
        isPaused = true
    }

    /**
     * Clears the pause and stop flags and makes this activity the static ConnectivityReceiver
     * listener. When online, it runs the settings setup. The rewarded preload is asked for at most
     * once. The connect-ad preload runs every time.
     */
    override fun onResume() {
        super.onResume()
        viewModel.reloadServerList()
        isPaused = false
        isStopped = false
        viewModel.reloadServerList()
        ConnectivityReceiver.listener = this

        if (hasInternetTransport()) {
            try {
                lifecycleScope.launch { SettingsSetupTimeoutCoroutine(this@MainActivity).run() }
            } catch (e: Exception) {
                AppUtils.logError(TAG, "getSettingsConfigAndSetup", e, "")
            }
        }

        // The rewarded ad is requested only when it is configured, IS_IRANIAN_USER is false and
        // nothing has been requested yet. The result goes to MainRewardedLoadCallback with tag 1.
        if (isRewardAdReady() && !IS_IRANIAN_USER.getBoolean() && !isRewardPreloaded) {
            isRewardPreloaded = true
            Log.i("RewardPreload", "startPreload")
            val adUnitId = REWARD_AD_UNIT.getString()
            val adRequest = AdManagerAdRequest.Builder().build()
            if (!adUnitId.isNullOrEmpty()) {
                RewardedInterstitialAd.load(this, adUnitId, adRequest, MainRewardedLoadCallback(this, 1))
            }
        }
        // The connect ad is preloaded as well, when InterstitialPreloader finds one may be.
        lifecycleScope.launch(block = InterstitialPreloader(this, null) as suspend CoroutineScope.() -> Unit)

        // After a normal, non-smart first connection, with the rewarded ad configured and the
        // activity not finishing, MainRunnable with tag 0 runs 1 s later.
        if (isVpnConnected() && !SMART_VPN_CONNECTED.getBoolean(false) && IS_FIRST_CONNECTION.getBoolean()
            && isRewardAdReady() && !isFinishing
        ) {
            Handler(Looper.getMainLooper()).postDelayed(MainRunnable(this, 0), 1000L)
        }
    }

    /**
     * Acts only when ads are on. With a dialog showing, the dialog is dismissed. Otherwise, since
     * && binds tighter than ||, the VPN is stopped when isConnecting is true, or when connected
     * while a connect ad is loading.
     */
    override fun onStop() {
        super.onStop()
        isStopped = true
        if (SHOW_ADMOB_ADS.getBoolean()) {
            if (isDialogShowing) {
                dismissCurrentDialog()
            } else if (isConnecting || isVpnConnected() && isConnectAdLoading) {
                broadcastStopV2ray()
            }
        }
    }

    /**
     * Starts V2Ray only when mainStorage has a non-empty SELECTED_SERVER entry; otherwise it does
     * nothing.
     */
    fun startV2RayIfSelected() {
        try {
            val selectedServer = mainStorage?.decodeString("SELECTED_SERVER")
            if (!selectedServer.isNullOrEmpty()) {
                V2RayServiceManager.startV2Ray(this)
            }
        } catch (e: Exception) {
            AppUtils.logError("MainActivity", "startV2Ray", e, "")
        }
    }

    /**
     * Stops the progress animation, puts the seven disconnected earth images in place, and rotates
     * them slowly with state 0.
     */
    fun showDisconnectedVisuals() {
        setProgressAnimation(false)

        binding.ivStar1.setImageDrawable(
            ResourcesCompat.getDrawable(resources, R.drawable.ic_earth_disconnected, null)
        )
        binding.ivStar2.setImageDrawable(
            ResourcesCompat.getDrawable(resources, R.drawable.ic_earth_disconnected2, null)
        )
        binding.ivStar3.setImageDrawable(
            ResourcesCompat.getDrawable(resources, R.drawable.ic_earth_disconnected3, null)
        )
        binding.ivStar4.setImageDrawable(
            ResourcesCompat.getDrawable(resources, R.drawable.ic_earth_disconnected4, null)
        )
        binding.ivStar5.setImageDrawable(
            ResourcesCompat.getDrawable(resources, R.drawable.ic_earth_disconnected5, null)
        )
        binding.ivStar6.setImageDrawable(
            ResourcesCompat.getDrawable(resources, R.drawable.ic_earth_disconnected6, null)
        )
        binding.ivStar7.setImageDrawable(
            ResourcesCompat.getDrawable(resources, R.drawable.ic_earth_disconnected7, null)
        )

        startRotationAnimations(0)
    }

    /**
     * Makes seven endless rotations, each about its own view's centre. Even indexes turn from 360
     * to 0 and odd ones from 0 to 360. The base time in seconds is 15, 12 or 5 for states 0, 1 and
     * 2, minus an offset per index. State 2 gives 5, 3, 2, 4, 3, 2 and 4 s; state 0 gives 15, 13,
     * 12, 14, 13, 12 and 14 s. The smallest result is 2 s, so every time stays positive.
     */
    fun startRotationAnimations(state: Int) {
        val animations: MutableList<Animation> = mutableListOf()

        for (i in 0..6) {
            val fromDegrees: Float
            val toDegrees: Float

            // Determine rotation direction based on index
            if (i % 2 == 0) {
                fromDegrees = 360f
                toDegrees = 0f
            } else {
                fromDegrees = 0f
                toDegrees = 360f
            }

            // Calculate duration based on index and state
            var duration = when (state) {
                0 -> 15
                1 -> 12
                2 -> 5
                else -> 15  // Default duration for other states
            }

            // Adjust duration based on index
            when (i) {
                1, 4 -> duration -= 2
                2, 5 -> duration -= 3
                3, 6 -> duration -= 1
            }

            val animation = RotateAnimation(
                fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF, 0.5f, Animation
                    .RELATIVE_TO_SELF, 0.5f
            ).apply {
                this@apply.duration = duration * 1000L
                repeatMode = Animation.RESTART
                repeatCount = Animation.INFINITE
            }

            animations.add(animation)
        }

        binding.ivStar1.startAnimation(animations.getOrNull(0))
        binding.ivStar2.startAnimation(animations.getOrNull(1))
        binding.ivStar3.startAnimation(animations.getOrNull(2))
        binding.ivStar4.startAnimation(animations.getOrNull(3))
        binding.ivStar5.startAnimation(animations.getOrNull(4))
        binding.ivStar6.startAnimation(animations.getOrNull(5))
        binding.ivStar7.startAnimation(animations.getOrNull(6))
    }

    /**
     * Clears the smart-VPN flag before disconnecting. disconnectV2ray clears it again.
     */
    fun resetSmartVpnState() {
        SMART_VPN_CONNECTED.setBoolean(false)
        disconnectV2ray()
    }


    /**
     * Resets the saved timer to 0. It sets CONNECTION_STATUS to true, so isVpnConnected follows
     * the view model again. It clears the smart flag and then stops the VPN service.
     */
    fun disconnectV2ray() {
        try {
            CONNECTION_TIMER.setInt(0)
            CONNECTION_STATUS.setBoolean(true)
            SMART_VPN_CONNECTED.setBoolean(false)
            V2rayUtils.stopVpnService(this)
        } catch (e: Exception) {
            AppUtils.logError("MainActivity", "disConnectV2ray", e, "")
        }
    }

    /**
     * The mode defaults to "VPN" when unset. VPN mode needs system consent: VpnService.prepare
     * returns null when consent is already given, so V2Ray starts at once; otherwise the consent
     * dialog is shown. Any other mode starts without asking.
     */
    fun connectV2ray() {
        try {
            val selectedMode = settingsStorage?.decodeString("pref_mode") ?: "VPN"
            if (selectedMode == "VPN") {
                val intent = VpnService.prepare(this)
                if (intent == null) {
                    startV2RayIfSelected()
                } else {
                    showVpnPermissionDialog(intent)
                }
            } else {
                startV2RayIfSelected()
            }
        } catch (e: Exception) {
            AppUtils.logError(TAG, "connectV2ray", e, "")
        }
    }

    /**
     * Registered in registerReceivers for the connect-request action. The next three are for the
     * speed, stop and service-started actions.
     */
    val connectRequestReceiver = MainActivityReceiver(this, 1)

    val speedReceiver = MainActivityReceiver(this, 5)
    val stopReceiver = MainActivityReceiver(this, 4)
    val serviceStartedReceiver = MainActivityReceiver(this, 3)


    /**
     * Registered for CONNECTIVITY_CHANGE. onResume makes this activity the static listener of
     * ConnectivityReceiver.
     */
    val connectivityReceiver = ConnectivityReceiver()


    /**
     * isRunning is forced to false first, and restoreConnectionState runs after this in onCreate,
     * so there isVpnConnected reads false whenever CONNECTION_STATUS is true. The messageReceiver
     * is registered on the application context. Then message code 1 goes out through
     * ServiceController, and testResultAction is observed for the life of this activity.
     */
    fun setupViewModelObservers() {
        viewModel.isRunning.value = false

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ApiCompat.registerAppReceiverCompat(
                viewModel.getApplication<App>(),
                viewModel.messageReceiver,
                IntentFilter("tara.com.tara_vpn.action.activity")
            )
        } else {
            viewModel.getApplication<App>().registerReceiver(
                viewModel.messageReceiver,
                IntentFilter("tara.com.tara_vpn.action.activity")
            )
        }


        ServiceController.sendMessage(viewModel.getApplication<App>(), 1)

        viewModel.testResultAction.observe(this, StringChangeObserver())

    }

    @JvmField
    val TAG = "MainActivity"

    /**
     * A field initializer, so it is registered during construction, in time for onCreate to launch
     * it.
     */
    val notificationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), MainScreenCallback(this, 4)::onActivityResult)

    /**
     * Each action must match the string used by its sender; broadcastStopV2ray and
     * savePingAndBroadcastConnected depend on these filters.
     */
    fun registerReceivers() {
        val filterWorker = IntentFilter("tara.com.tara_vpn.action.activity")
        val filterTimer = IntentFilter("tara.com.tara_vpn.timerUpdated")

        val filterUpdateSpeed = IntentFilter("PublishDownloadUploadSpeedIntentFilterTaraVpn")
        val filterStopService =
            IntentFilter("StopV2rayServiceAndDisconnectIntentFilterTaraVpn")
        val filterStartService =
            IntentFilter("StartV2rayServiceAndShowNotificationIntentFilterTaraVpn")
        val filterNetwork = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
        val filterConnectedUi =
            IntentFilter("changeUiStateToConnectedBroadCastIntentFilterTaraVpn")
        val filterConnectRequest = IntentFilter("connectV2rayBroadCastIntentFilterTaraVpn")

        // Android 13 and later go through ApiCompat.registerReceiverCompat; earlier versions use
        // plain registerReceiver. Each receiver here must also be unregistered in onDestroy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ApiCompat.registerReceiverCompat(this, serviceMessageReceiver, filterWorker)
            ApiCompat.registerReceiverCompat(this, timerUpdateReceiver, filterTimer)
            ApiCompat.registerReceiverCompat(this, speedReceiver, filterUpdateSpeed)
            ApiCompat.registerReceiverCompat(this, stopReceiver, filterStopService)
            ApiCompat.registerReceiverCompat(this, serviceStartedReceiver, filterStartService)
            ApiCompat.registerReceiverCompat(this, connectivityReceiver, filterNetwork)
            ApiCompat.registerReceiverCompat(this, connectedUiReceiver, filterConnectedUi)
            ApiCompat.registerReceiverCompat(this, connectRequestReceiver, filterConnectRequest)
        } else {
            registerReceiver(serviceMessageReceiver, filterWorker)
            registerReceiver(timerUpdateReceiver, filterTimer)
            registerReceiver(speedReceiver, filterUpdateSpeed)
            registerReceiver(stopReceiver, filterStopService)
            registerReceiver(serviceStartedReceiver, filterStartService)
            registerReceiver(connectivityReceiver, filterNetwork)
            registerReceiver(connectedUiReceiver, filterConnectedUi)
            registerReceiver(connectRequestReceiver, filterConnectRequest)
        }
    }


    /**
     * Switches the button, icons and star images to the connecting look. Progress climbs to 80,
     * and state 2 gives the fastest rotation.
     */
    fun setConnectingVisuals() {
        binding.layoutConnect.background =
            ResourcesCompat.getDrawable(resources, R.drawable.background_connect_btn_connecting, null)
        binding.ivConnectState.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources, R.drawable.ic_connecting_connect, null
            )
        )
        binding.ivPower.setImageDrawable(
            ResourcesCompat.getDrawable(resources, R.drawable.power, null)
        )

        binding.tvConnectState.text = getString(R.string.connecting)
        binding.tvConnectState.setTextColor(ContextCompat.getColor(this, R.color.color_on_surface))

        binding.layoutConnected.visibility = View.GONE
        binding.layoutConnecting.visibility = View.VISIBLE
        setProgressAnimation(true)

        binding.ivStar1.setImageDrawable(
            ResourcesCompat.getDrawable(resources, R.drawable.ic_star, null)
        )
        binding.ivStar2.setImageDrawable(
            ResourcesCompat.getDrawable(resources, R.drawable.ic_star2, null)
        )
        binding.ivStar3.setImageDrawable(
            ResourcesCompat.getDrawable(resources, R.drawable.ic_star3, null)
        )
        binding.ivStar4.setImageDrawable(
            ResourcesCompat.getDrawable(resources, R.drawable.ic_star4, null)
        )
        binding.ivStar5.setImageDrawable(
            ResourcesCompat.getDrawable(resources, R.drawable.ic_star5, null)
        )
        binding.ivStar6.setImageDrawable(
            ResourcesCompat.getDrawable(resources, R.drawable.ic_star6, null)
        )
        binding.ivStar7.setImageDrawable(
            ResourcesCompat.getDrawable(resources, R.drawable.ic_star7, null)
        )


        startRotationAnimations(2)
    }

    val serviceMessageReceiver = MainActivityReceiver(this, 2)

    /**
     * Full-screen callbacks for the smart-disconnect, disconnect and connect ads, with tags 3, 2
     * and 1.
     */
    @JvmField
    val smartDisconnectAdCallback = FullScreenAdListener(this, 3)
    @JvmField
    val disconnectAdCallback = FullScreenAdListener(this, 2)
    val connectAdContentCallback = FullScreenAdListener(this, 1)

    /**
     * True sets the connected look: earth images, rotation state 1, and the progress animation
     * stopped. False resets the button and state text, hides both status layouts and hands over to
     * showDisconnectedVisuals.
     */
    fun setConnectedVisuals(connected: Boolean) {
        if (connected) {
            binding.layoutConnect.background =
                ResourcesCompat.getDrawable(resources, R.drawable.background_connect_btn_connect, null)
            binding.ivConnectState.setImageDrawable(
                ResourcesCompat.getDrawable(resources, R.drawable.ic_connecting, null)
            )
            binding.ivPower.setImageDrawable(
                ResourcesCompat.getDrawable(resources, R.drawable.power2, null)
            )

            binding.tvConnectState.text = getString(R.string.connected)
            binding.tvConnectState.setTextColor(ContextCompat.getColor(this, R.color.color_success_100))

            binding.layoutConnected.visibility = View.VISIBLE
            binding.layoutConnecting.visibility = View.GONE
            setProgressAnimation(false)

            binding.ivStar1.setImageDrawable(
                ResourcesCompat.getDrawable(resources, R.drawable.ic_earth, null)
            )
            binding.ivStar2.setImageDrawable(
                ResourcesCompat.getDrawable(resources, R.drawable.ic_earth2, null)
            )
            binding.ivStar3.setImageDrawable(
                ResourcesCompat.getDrawable(resources, R.drawable.ic_earth3, null)
            )
            binding.ivStar4.setImageDrawable(
                ResourcesCompat.getDrawable(resources, R.drawable.ic_earth4, null)
            )
            binding.ivStar5.setImageDrawable(
                ResourcesCompat.getDrawable(resources, R.drawable.ic_earth5, null)
            )
            binding.ivStar6.setImageDrawable(
                ResourcesCompat.getDrawable(resources, R.drawable.ic_earth6, null)
            )
            binding.ivStar7.setImageDrawable(
                ResourcesCompat.getDrawable(resources, R.drawable.ic_earth7, null)
            )

            startRotationAnimations(1)
        } else {
            binding.layoutConnect.background =
                ResourcesCompat.getDrawable(resources, 2131231355, null)
            binding.ivConnectState.setImageDrawable(
                ResourcesCompat.getDrawable(resources, 2131231378, null)
            )
            binding.ivPower.setImageDrawable(
                ResourcesCompat.getDrawable(resources, 2131231571, null)
            )

            binding.tvConnectState.text = getString(2131886424)
            binding.tvConnectState.setTextColor(ContextCompat.getColor(this, 2131100458))

            binding.layoutConnected.visibility = View.GONE
            binding.layoutConnecting.visibility = View.GONE

            showDisconnectedVisuals()
        }
    }

    /**
     * The service stop and the display reset are in separate try blocks, so a failed stop still
     * leaves tvTimer showing formatTime(0).
     */
    fun stopTimer() {
        try {
            stopService(timerServiceIntent)
        } catch (e: Exception) {
            AppUtils.logError(TAG, "stopTimer", e, "")
        }

        try {
            timerSeconds = DEFAULT_CONNECTION_STATE
            binding.tvTimer.text = AppUtils.formatTime(timerSeconds)
        } catch (e: Exception) {
            AppUtils.logError(TAG, "resetTimer", e, "")
        }
    }

    /**
     * Stops first so the service starts again with the new extra. It does nothing when onCreate
     * has not set timerServiceIntent.
     */
    fun startTimer() {
        stopTimer()
        try {
            if (::timerServiceIntent.isInitialized) {
                timerServiceIntent.putExtra("tara.com.tara_vpn.timeExtra", CONNECTION_TIMER.getInt())
                startService(timerServiceIntent)
            }
        } catch (e: Exception) {
            AppUtils.logError(TAG, "startTimer", e, "")
        }
    }

}
