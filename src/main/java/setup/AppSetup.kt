package setup

/**
 * Called first thing when the main screen is created. Nothing in the app implies work for it:
 * the screen's own setup follows in onCreate.
 */
object AppSetup {
    @JvmStatic
    fun init() {
    }
}
