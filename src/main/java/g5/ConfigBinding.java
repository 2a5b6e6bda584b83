package g5;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.internal.ads.Wc;

/**
 * View binding of the settings screen (layout activity_setting): the root and the header include.
 */
public final class ConfigBinding implements ViewBinding {
    private final LinearLayoutCompat rootView;
    public final Wc header;

    public ConfigBinding(LinearLayoutCompat rootView, Wc header) {
        this.rootView = rootView;
        this.header = header;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }
}
