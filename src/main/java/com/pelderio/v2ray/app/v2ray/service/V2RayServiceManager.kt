package com.pelderio.v2ray.app.v2ray.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.Log
import androidx.core.content.ContextCompat
import app.config.ConfigManager
import app.events.DisconnectEvent
import bus.RxBus
import com.pelderio.v2ray.app.v2ray.dto.V2rayConfig
import compat.ApiCompat
import libv2ray.Libv2ray
import libv2ray.V2RayPoint
import rx.Observable
import rx.Subscription
import service.ServiceController
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Starts the VPN service for the selected server and runs the V2Ray core inside it.
 *
 * What the screens hear, all as broadcasts within the app:
 * - on ServiceController.ACTION_ACTIVITY ("key"/"content"): 31 started or 32 failed to start,
 *   41 stopped, 11/12 running or not (the answer to message 1), 61 the delay in ms ("-1*error"
 *   when it failed, the answer to message 6);
 * - [ACTION_STARTED] once the core runs and the notification shows;
 * - [ACTION_SPEED] every few seconds, with [EXTRA_DOWNLOAD_SPEED] and [EXTRA_UPLOAD_SPEED].
 * A stop nobody asked for (start failed, VPN revoked) is also published as a [DisconnectEvent].
 */
object V2RayServiceManager {
    const val ACTION_STARTED = "StartV2rayServiceAndShowNotificationIntentFilterTaraVpn"
    const val ACTION_SPEED = "PublishDownloadUploadSpeedIntentFilterTaraVpn"
    const val EXTRA_DOWNLOAD_SPEED = "downloadSpeedText"
    const val EXTRA_UPLOAD_SPEED = "uploadSpeedText"
    const val DELAY_TIMEOUT_MS = 9000
    private const val SPEED_INTERVAL_SECONDS = 3L
    private const val TAG = "V2RayServiceManager"

    @Volatile
    var point: V2RayPoint? = null
        private set
    private var speedSubscription: Subscription? = null
    private var messageReceiver: BroadcastReceiver? = null

    val isRunning: Boolean get() = point?.isRunning == true

    /**
     * Starts the VPN service for the server stored as selected; nothing when none is. smartConnect
     * marks the second splash's smart connect, which starts the same way.
     */
    @JvmStatic
    @JvmOverloads
    fun startV2Ray(context: Context, smartConnect: Boolean = false) {
        val guid = ConfigManager.getSelectedServer()
        if (guid.isNullOrEmpty() || ConfigManager.decodeServer(guid) == null) return
        Log.i(TAG, "start ${if (smartConnect) "smart " else ""}connection to $guid")
        ContextCompat.startForegroundService(context, Intent(context, V2RayVpnService::class.java))
    }

    /** Hands value to function: where the RxJava 1 callbacks of app.ads.ForwardingConsumer end up. */
    @JvmStatic
    fun invokeAction(function: Function1<Any?, Any?>, value: Any?) {
        function.invoke(value)
    }

    /**
     * Runs the core for the selected server in service; the core calls the service back to set up
     * its tunnel. Reports 31 and [ACTION_STARTED] when it runs, else 32 and a [DisconnectEvent].
     */
    fun startCoreLoop(service: V2RayVpnService): Boolean {
        stopCoreLoop(service)
        val config = ConfigManager.getSelectedServer()?.let { ConfigManager.getCoreConfig(service, it) }
        val core = Libv2ray.newV2RayPoint(service)
        if (config != null) {
            core.setConfigureFileContent(config.json)
            core.setDomainName(config.domainName)
            point = core
            try {
                core.runLoop()
            } catch (e: Exception) {
                Log.e(TAG, "core start failed", e)
            }
        }
        if (!core.isRunning) {
            point = null
            ServiceController.sendToUi(service, ServiceController.MSG_STATE_START_FAILURE, "")
            RxBus.publisher.onNext(DisconnectEvent())
            return false
        }
        ServiceController.sendToUi(service, ServiceController.MSG_STATE_START_SUCCESS, "")
        service.sendBroadcast(Intent(ACTION_STARTED).setPackage(service.packageName))
        startSpeedUpdates(service)
        return true
    }

    /** Stops the core (it then closes the service's tunnel) and reports 41. */
    fun stopCoreLoop(context: Context) {
        speedSubscription?.unsubscribe()
        speedSubscription = null
        val core = point ?: return
        point = null
        core.stopLoop()
        ServiceController.sendToUi(context, ServiceController.MSG_STATE_STOP_SUCCESS, "")
    }

    /** Listens for the screens' messages (register, stop, measure delay) while the service lives. */
    fun registerMessages(service: V2RayVpnService) {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                when (intent.getIntExtra(ServiceController.EXTRA_KEY, 0)) {
                    ServiceController.MSG_REGISTER_CLIENT -> ServiceController.sendToUi(
                        service,
                        if (isRunning) ServiceController.MSG_STATE_RUNNING else ServiceController.MSG_STATE_NOT_RUNNING, ""
                    )
                    ServiceController.MSG_STATE_STOP -> service.stopVpn(false)
                    ServiceController.MSG_MEASURE_DELAY -> Thread { measureDelay(service) }.start()
                }
            }
        }
        val filter = IntentFilter(ServiceController.ACTION_SERVICE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ApiCompat.registerReceiverCompat(service, receiver, filter)
        } else {
            service.registerReceiver(receiver, filter)
        }
        messageReceiver = receiver
    }

    fun unregisterMessages(service: V2RayVpnService) {
        messageReceiver?.let { service.unregisterReceiver(it) }
        messageReceiver = null
    }

    /** Measures the delay to the running server and reports 61 with "ms", or "-1*error" when it fails. */
    fun measureDelay(context: Context) {
        val core = point
        val content = try {
            if (core == null || !core.isRunning) throw IllegalStateException("not connected")
            core.measureDelay(DELAY_TIMEOUT_MS).toString()
        } catch (e: Exception) {
            "-1*" + (e.message ?: e.javaClass.simpleName)
        }
        ServiceController.sendToUi(context, ServiceController.MSG_MEASURE_DELAY_SUCCESS, content)
    }

    private fun startSpeedUpdates(service: V2RayVpnService) {
        speedSubscription = Observable.interval(SPEED_INTERVAL_SECONDS, TimeUnit.SECONDS).subscribe {
            val core = point ?: return@subscribe
            val up = speedText(core.queryStats(V2rayConfig.TAG_PROXY, "uplink"))
            val down = speedText(core.queryStats(V2rayConfig.TAG_PROXY, "downlink"))
            service.showSpeed(up, down)
            service.sendBroadcast(
                Intent(ACTION_SPEED).setPackage(service.packageName)
                    .putExtra(EXTRA_DOWNLOAD_SPEED, down)
                    .putExtra(EXTRA_UPLOAD_SPEED, up)
            )
        }
    }

    /** Bytes moved in one interval as megabits a second, as the main screen shows speeds ("0 Mbp/s"). */
    fun speedText(bytes: Long): String =
        String.format(Locale.US, "%.2f Mbp/s", bytes * 8 / 1_000_000.0 / SPEED_INTERVAL_SECONDS)
}
