/*
 * Holds typed references to one server row's card, its clickable layout, the radio button, and the
 * name and ping texts. It has no inflate or bind. Its constructor receives views that were already
 * looked up and only stores them.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.pelderio.v2ray.app.ui.cv.TextViewRegular;

/**
 * Binding of one server row (item_server), built by ServerAdapter: the clickable row with its
 * radio, name and ping.
 */
public final class ItemServerBinding implements ViewBinding {
    /**
     * The card is the row's outermost view, returned by getRoot().
     */
    public final MaterialCardView root;
    public final LinearLayout serverLayout;
    public final RadioButton selectedRadio;
    public final TextViewRegular serverName;
    public final TextViewRegular pingText;

    public ItemServerBinding(MaterialCardView root, LinearLayout serverLayout, RadioButton selectedRadio, TextViewRegular serverName, TextViewRegular pingText, int kind) {
        this.root = root;
        this.serverLayout = serverLayout;
        this.selectedRadio = selectedRadio;
        this.serverName = serverName;
        this.pingText = pingText;
    }

    @Override
    public MaterialCardView getRoot() {
        return root;
    }
}
