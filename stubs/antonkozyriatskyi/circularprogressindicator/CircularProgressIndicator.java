// Stand-in for the CircularProgressIndicator widget (com.github.antonkozyriatskyi, not served here): the view the country rows hold.
package antonkozyriatskyi.circularprogressindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CircularProgressIndicator extends View {
    /**
     * This stub draws nothing and has only this constructor, unlike the real widget, which draws a
     * circular progress ring.
     */
    public CircularProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
