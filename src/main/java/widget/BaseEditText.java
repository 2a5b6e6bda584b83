package widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The edit text the custom input extends: AppCompat's.
 */
public abstract class BaseEditText extends AppCompatEditText {
    /**
     * Subclasses must pass a default style attribute here, or 0 for none.
     */
    public BaseEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
