package lazyinit

import android.content.Context
import com.pelderio.v2ray.app.ui.home.MainActivity

/**
 * Lazy initializer of the main screen ([MainActivity.powerManagerLazy]): the PowerManager, asked whether
 * the app is exempt from battery optimization.
 */
class PowerManagerInitializer(private val activity: MainActivity, private val kind: Int) : () -> Any? {
    /**
     * The result is typed Any?, so a caller needs a cast to PowerManager.
     */
    override fun invoke(): Any? = activity.getSystemService(Context.POWER_SERVICE)
}
