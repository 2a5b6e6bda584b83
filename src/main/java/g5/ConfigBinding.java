package g5;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import databinding.HeaderBinding;

/**
 * View binding of the settings screen (layout activity_setting): the root and the header include.
 */
public final class ConfigBinding implements ViewBinding {
    private final LinearLayoutCompat rootView;
    public final HeaderBinding header;

    public ConfigBinding(LinearLayoutCompat rootView, HeaderBinding header) {
        this.rootView = rootView;
        this.header = header;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }
}
