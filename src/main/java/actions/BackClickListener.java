package actions;

import android.app.Activity;
import android.view.View;

/**
 * The back button of the about (kind 0) and settings (kind 4) screens' header: closes the screen.
 */
public final class BackClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int kind;

    public BackClickListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Finishing removes this screen from the back stack, so both kinds return to whatever
        // screen opened them.
        activity.finish();
    }
}
