package views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The text view the custom text views extend: AppCompat's.
 */
public abstract class BaseTextView extends AppCompatTextView {
    /**
     * This two-argument constructor is the one layout inflation calls.
     */
    public BaseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
