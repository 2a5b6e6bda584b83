/*
 * Fills the report screen once in onCreate from the extras of the intent that opened it, then
 * wires the buttons and starts a background fetch of the public IP. Nothing on the screen is
 * refreshed later. Missing extras fall back to false, zero or empty text.
 */
package com.pelderio.v2ray.app.ui.connectionStatus

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.ip.ReportPublicIpFetcher
import app.ip.RateDialogClickListener
import app.ip.FlagDecoderFactory
import app.ip.ShareAppClickListener
import coil.ImageLoader
import coil.load
import com.pelderio.v2ray.app.R
import databinding.ConnectionStatusBinding
import databinding.DialogPositiveNegativeBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import report.ReportIntents

/**
 * The connection report that report.ReportIntents opens on connecting and disconnecting: the
 * server, its location and flag, the ping, the session's duration and the public IP.
 */
class ConnectionStatusActivity : AppCompatActivity() {
    /**
     * Set in onCreate and null before that.
     */
    @JvmField var binding: ConnectionStatusBinding? = null
    @JvmField val logTag = "ConnectionStatusActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ConnectionStatusBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)
        // A missing flag reads as disconnected, and a missing duration as zero, which shows as
        // 00:00:00.
        val connected = intent.getBooleanExtra(ReportIntents.EXTRA_IS_CONNECTED, false)
        val seconds = intent.getIntExtra(ReportIntents.EXTRA_DURATION_SECONDS, 0)
        binding.titleView.setText(if (connected) R.string.connected else R.string.disconnected_server)
        binding.serverNameView.text = intent.getStringExtra(ReportIntents.EXTRA_SERVER_NAME)
        binding.locationNameView.text = intent.getStringExtra(ReportIntents.EXTRA_LOCATION_NAME)
        // A missing ping passes an empty string, so the format shows its template with no value.
        binding.pingView.text = getString(R.string.speed_value, intent.getStringExtra(ReportIntents.EXTRA_PING) ?: "")
        // Hours are not capped at 24: 3725 seconds gives 01:02:05, and 90000 gives 25:00:00.
        binding.durationView.text = String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
        // A loader built for this screen with FlagDecoderFactory(0) among its components, used
        // only for the flag image.
        val loader = ImageLoader.Builder(this).components { add(FlagDecoderFactory(0)) }.build()
        binding.flagView.load(intent.getStringExtra(ReportIntents.EXTRA_FLAG_URL), loader)
        binding.backButton.setOnClickListener(ShareAppClickListener(this, 0))
        binding.shareButton.setOnClickListener(ShareAppClickListener(this, 1))
        binding.telegramButton.setOnClickListener(ShareAppClickListener(this, 2))
        binding.rateButton.setOnClickListener { showRateDialog() }
        // Runs on the IO dispatcher inside lifecycleScope, so the work is cancelled with the
        // activity's lifecycle. The fetcher is built with this activity and invoked at once.
        lifecycleScope.launch(Dispatchers.IO) { ReportPublicIpFetcher(this@ConnectionStatusActivity)() }
    }

    /**
     * Builds a fresh plain Dialog on each tap. Both buttons get RateDialogClickListener holding
     * that dialog, kind 0 for positive and 1 for negative.
     */
    private fun showRateDialog() {
        val dialog = Dialog(this)
        val dialogView = DialogPositiveNegativeBinding.inflate(dialog.layoutInflater)
        dialogView.btnPositive.setOnClickListener(RateDialogClickListener(dialog, 0))
        dialogView.btnNegative.setOnClickListener(RateDialogClickListener(dialog, 1))
        dialog.setContentView(dialogView.root)
        dialog.show()
    }

    companion object {
        const val TAG = 0
    }
}
