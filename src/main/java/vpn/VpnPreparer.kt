package vpn

import app.config.ConnectionHelper

/**
 * Clears what the previous attempt left (its imported server and the selection) before the next
 * smart profile is imported, as the main screen does before a new location.
 */
object VpnPreparer {
    fun reset() {
        // This has to run before the next import, so that import's first server becomes the
        // selected one.
        ConnectionHelper.reset()
    }
}
