package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The AppCompat activity that the dialogs' click listeners hand their actions back to.
 */
public abstract class ClickTargetHost extends AppCompatActivity {
}
