package widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The button the custom button extends: AppCompat's.
 */
public abstract class BaseButton extends AppCompatButton {
    /**
     * This two-argument constructor is the one layout inflation calls.
     */
    public BaseButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
