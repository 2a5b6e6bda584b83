package databinding;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the settings screen (layout activity_setting): the root and the header include.
 */
public final class SettingBinding implements ViewBinding {
    private final LinearLayoutCompat rootView;
    /**
     * The included header is bound as its own HeaderBinding, so the header's views are reached
     * through this field.
     */
    public final HeaderBinding header;

    public SettingBinding(LinearLayoutCompat rootView, HeaderBinding header) {
        this.rootView = rootView;
        this.header = header;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }
}
