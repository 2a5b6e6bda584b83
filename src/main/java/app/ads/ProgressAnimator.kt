/*
 * Updates the percent label once per second for 31 ticks: 0%, 3% and so on up to 87% at tick 29,
 * then 100% at tick 30. The run lasts about 31 seconds.
 */
package app.ads

import android.util.Log
import databinding.DialogLoadingBinding
import kotlinx.coroutines.delay

class ProgressAnimator(private val binding: DialogLoadingBinding) {

    suspend fun start() {
            var counter = 0;
            while (counter < 31) {
                Log.i("loadingJob", "working...")

                if (counter == 30) {
                    binding.percentText.text = "100%"
                } else {
                    binding.percentText.text = "${counter * 3}%"
                }

                delay(1000)

                counter++;
            }
    }
}
