/*
 * Binds one country row of the server list. Unlike the dialog and header bindings, the lookups run
 * in a private constructor, and the only entry point is inflate, which always builds item_country
 * under a given parent without attaching it. There is no public bind, so an existing view cannot
 * be wrapped.
 */
package layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

import com.pelderio.v2ray.app.R;
import com.pelderio.v2ray.app.ui.cv.TextViewMedium;
import com.pelderio.v2ray.app.ui.cv.TextViewRegular;

import databinding.Bindings;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding of one country row of the server list (item_country): the header with flag, name,
 * server count and ping indicator, and the collapsible section with the servers.
 */
public final class CountryItemBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout locationLayout;
    public final CircleImageView countryFlag;
    public final TextViewMedium countryName;
    public final TextViewRegular serverCount;
    public final CircularProgressIndicator pingProgress;
    public final ImageView collapseButton;
    public final RelativeLayout expandableLayout;
    public final RecyclerView serverList;

    /**
     * Casts the root to ConstraintLayout and fetches the eight children by id. The fields are
     * final, so every lookup must complete here.
     */
    private CountryItemBinding(View root) {
        this.root = (ConstraintLayout) root;
        this.locationLayout = Bindings.require(root, R.id.ll_location);
        this.countryFlag = Bindings.require(root, R.id.iv_country_flag);
        this.countryName = Bindings.require(root, R.id.tv_country_name);
        this.serverCount = Bindings.require(root, R.id.txt_server_count);
        this.pingProgress = Bindings.require(root, R.id.pb_location_item_ping);
        this.collapseButton = Bindings.require(root, R.id.btn_collapse);
        this.expandableLayout = Bindings.require(root, R.id.expandable_layout);
        this.serverList = Bindings.require(root, R.id.rv_servers);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static CountryItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The parent only supplies layout params for the row's root, and the caller decides when
        // to add the row. Attaching here would make inflate return the parent instead of the row,
        // and the ConstraintLayout cast would then apply to the parent.
        return new CountryItemBinding(inflater.inflate(R.layout.item_country, parent, false));
    }
}
