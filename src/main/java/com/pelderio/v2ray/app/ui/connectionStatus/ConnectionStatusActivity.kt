package com.pelderio.v2ray.app.ui.connectionStatus

import androidx.appcompat.app.AppCompatActivity

/**
 * The connection report screen that report.ReportIntents opens. Smallest form for now: the
 * listeners of app.ip read its TAG; the screen itself comes with the connect and report job.
 */
class ConnectionStatusActivity : AppCompatActivity() {
    companion object {
        const val TAG = 0
    }
}
