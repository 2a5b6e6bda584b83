/*
 * Routes each frame of a ValueAnimator to one of four updates chosen by kind; kind 0 and 2 expect
 * Float animated values, kind 1 expects Int, and every other kind re-renders an x_2.
 */
package app.anim

import N3.d_2
import android.animation.ValueAnimator
import com.pelderio.v2ray.app.ui.home.MainActivity
import f4.j_2
import q1.x_2

class AnimatorUpdateHandler(
    private val target: Any,
    private val kind: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                // A fraction maps onto alpha's 0..255 range by truncation, so 0.5 gives 127.
                val f: Float = animation.animatedValue as Float
                (target as d_2).j.alpha = (f * 255).toInt()
                target.x = f
            }
            // Throws if the activity's binding is null.
            1 -> (target as MainActivity).binding!!.progressBar.setProgress(animation.animatedValue as Int)
            2 -> (target as j_2).d.alpha = animation.animatedValue as Float
            else -> {
                target as x_2
                // A null e0 falls back to q1.d_2.a, so only ENABLED triggers invalidateSelf.
                when (target.e0 ?: q1.d_2.a) {
                    q1.a_2.ENABLED -> target.invalidateSelf()
                    else -> target.J?.t(target.d.a())
                }
            }
        }
    }
}
