package app.config

/** Clears what a previous connection left, before the next server is imported and started. */
object ConnectionHelper {
    /**
     * Forgets every stored server and the selection, so the server imported next is the one
     * selected and started.
     */
    @JvmStatic
    fun reset() {
        // Clears configs, raw text and selection, so the next save becomes the selected server.
        ConfigManager.removeAllServers()
    }
}
