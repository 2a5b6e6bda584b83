/*
 * Binds the main screen, whose root is a DrawerLayout, together with the header include and the
 * side menu list. inflate builds activity_main unattached. bind looks up every child by id in
 * field order, nesting a HeaderBinding for the include, and hands all 36 values to the
 * constructor. The constructor only stores them, so every view is fetched once, in bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.pelderio.v2ray.app.R;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding of the main screen (activity_main), whose root is the side menu's DrawerLayout.
 */
public final class MainBinding implements ViewBinding {
    /**
     * root and drawerLayout hold the same DrawerLayout instance, both set from the one inflated
     * root in bind.
     */
    public final DrawerLayout root;
    /**
     * A nested binding, so header views are reached through it, as in header.tvTitle, and not as
     * fields of this class.
     */
    public final HeaderBinding header;
    public final DrawerLayout drawerLayout;
    public final TextView tvStatus;
    /**
     * The seven star images are separate fields, each with its own id and not an array, so code
     * that updates all of them must name each one.
     */
    public final ImageView ivStar1;
    public final ImageView ivStar2;
    public final ImageView ivStar3;
    public final ImageView ivStar4;
    public final ImageView ivStar5;
    public final ImageView ivStar6;
    public final ImageView ivStar7;
    /**
     * btnConnect and layoutConnect come from different ids, so they are two distinct FrameLayouts.
     */
    public final FrameLayout btnConnect;
    public final FrameLayout layoutConnect;
    public final ImageView ivConnectState;
    public final ImageView ivPower;
    public final TextView tvConnectState;
    public final LinearLayout layoutConnecting;
    public final ProgressBar progressConnecting;
    public final CircleImageView ivConnectingCountryFlag;
    public final TextView tvConnectingCountry;
    /**
     * Typed as plain View, so only View methods such as setVisibility work without a cast, and the
     * layout may use any view class for this id.
     */
    public final View layoutConnected;
    public final CircleImageView ivCountryFlag;
    public final TextView tvServerName;
    public final TextView tvIp;
    public final TextView tvTimer;
    public final TextView tvPing;
    public final LinearLayout layoutStats;
    public final TextView tvDownloadSpeed;
    public final TextView tvUploadSpeed;
    public final Button btnDouble;
    public final TextView tvVersion;
    /**
     * Held as a TextView: the generic lookup in bind casts at assignment, so the layout must
     * declare a TextView or a subclass for layout_select_location, or a ClassCastException is
     * thrown.
     */
    public final TextView layoutSelectLocation;
    public final RecyclerView rvMenu;
    public final Button btnRefreshIp;
    public final Button btnSettings;
    public final Button btnShare;

    /**
     * Takes 36 arguments in field order. Many share a type (TextView, ImageView, Button), so two
     * swapped arguments still compile and silently bind the wrong views; keep the argument order
     * identical to the field list.
     */
    public MainBinding(DrawerLayout root, HeaderBinding header, DrawerLayout drawerLayout, TextView tvStatus, ImageView ivStar1, ImageView ivStar2, ImageView ivStar3, ImageView ivStar4, ImageView ivStar5, ImageView ivStar6, ImageView ivStar7, FrameLayout btnConnect, FrameLayout layoutConnect, ImageView ivConnectState, ImageView ivPower, TextView tvConnectState, LinearLayout layoutConnecting, ProgressBar progressConnecting, CircleImageView ivConnectingCountryFlag, TextView tvConnectingCountry, View layoutConnected, CircleImageView ivCountryFlag, TextView tvServerName, TextView tvIp, TextView tvTimer, TextView tvPing, LinearLayout layoutStats, TextView tvDownloadSpeed, TextView tvUploadSpeed, Button btnDouble, TextView tvVersion, TextView layoutSelectLocation, RecyclerView rvMenu, Button btnRefreshIp, Button btnSettings, Button btnShare) {
        this.root = root;
        this.header = header;
        this.drawerLayout = drawerLayout;
        this.tvStatus = tvStatus;
        this.ivStar1 = ivStar1;
        this.ivStar2 = ivStar2;
        this.ivStar3 = ivStar3;
        this.ivStar4 = ivStar4;
        this.ivStar5 = ivStar5;
        this.ivStar6 = ivStar6;
        this.ivStar7 = ivStar7;
        this.btnConnect = btnConnect;
        this.layoutConnect = layoutConnect;
        this.ivConnectState = ivConnectState;
        this.ivPower = ivPower;
        this.tvConnectState = tvConnectState;
        this.layoutConnecting = layoutConnecting;
        this.progressConnecting = progressConnecting;
        this.ivConnectingCountryFlag = ivConnectingCountryFlag;
        this.tvConnectingCountry = tvConnectingCountry;
        this.layoutConnected = layoutConnected;
        this.ivCountryFlag = ivCountryFlag;
        this.tvServerName = tvServerName;
        this.tvIp = tvIp;
        this.tvTimer = tvTimer;
        this.tvPing = tvPing;
        this.layoutStats = layoutStats;
        this.tvDownloadSpeed = tvDownloadSpeed;
        this.tvUploadSpeed = tvUploadSpeed;
        this.btnDouble = btnDouble;
        this.tvVersion = tvVersion;
        this.layoutSelectLocation = layoutSelectLocation;
        this.rvMenu = rvMenu;
        this.btnRefreshIp = btnRefreshIp;
        this.btnSettings = btnSettings;
        this.btnShare = btnShare;
    }

    @Override
    public DrawerLayout getRoot() {
        return root;
    }

    public static MainBinding inflate(LayoutInflater inflater) {
        // With no parent, the DrawerLayout root's layout_ attributes are not applied at inflation.
        return bind(inflater.inflate(R.layout.activity_main, null, false));
    }

    public static MainBinding bind(View rootView) {
        // The header id names the include's root view, which goes to HeaderBinding.bind. That root
        // must therefore be a LinearLayout and contain iv_menu, layout_banner, tv_title and
        // iv_action.
        HeaderBinding header = HeaderBinding.bind(Bindings.require(rootView, R.id.header));
        TextView tvStatus = Bindings.require(rootView, R.id.tv_status);
        // Each lookup takes its type from the local variable, so the view class declared for each
        // id must be that type or extend it.
        ImageView ivStar1 = Bindings.require(rootView, R.id.iv_star1);
        ImageView ivStar2 = Bindings.require(rootView, R.id.iv_star2);
        ImageView ivStar3 = Bindings.require(rootView, R.id.iv_star3);
        ImageView ivStar4 = Bindings.require(rootView, R.id.iv_star4);
        ImageView ivStar5 = Bindings.require(rootView, R.id.iv_star5);
        ImageView ivStar6 = Bindings.require(rootView, R.id.iv_star6);
        ImageView ivStar7 = Bindings.require(rootView, R.id.iv_star7);
        FrameLayout btnConnect = Bindings.require(rootView, R.id.btn_connect);
        FrameLayout layoutConnect = Bindings.require(rootView, R.id.layout_connect);
        ImageView ivConnectState = Bindings.require(rootView, R.id.iv_connect_state);
        ImageView ivPower = Bindings.require(rootView, R.id.iv_power);
        TextView tvConnectState = Bindings.require(rootView, R.id.tv_connect_state);
        LinearLayout layoutConnecting = Bindings.require(rootView, R.id.layout_connecting);
        ProgressBar progressConnecting = Bindings.require(rootView, R.id.progress_connecting);
        CircleImageView ivConnectingCountryFlag = Bindings.require(rootView, R.id.iv_connecting_country_flag);
        TextView tvConnectingCountry = Bindings.require(rootView, R.id.tv_connecting_country);
        View layoutConnected = Bindings.require(rootView, R.id.layout_connected);
        CircleImageView ivCountryFlag = Bindings.require(rootView, R.id.iv_country_flag);
        TextView tvServerName = Bindings.require(rootView, R.id.tv_server_name);
        TextView tvIp = Bindings.require(rootView, R.id.tv_ip);
        TextView tvTimer = Bindings.require(rootView, R.id.tv_timer);
        TextView tvPing = Bindings.require(rootView, R.id.tv_ping);
        LinearLayout layoutStats = Bindings.require(rootView, R.id.layout_stats);
        TextView tvDownloadSpeed = Bindings.require(rootView, R.id.tv_download_speed);
        TextView tvUploadSpeed = Bindings.require(rootView, R.id.tv_upload_speed);
        Button btnDouble = Bindings.require(rootView, R.id.btn_double);
        TextView tvVersion = Bindings.require(rootView, R.id.tv_version);
        TextView layoutSelectLocation = Bindings.require(rootView, R.id.layout_select_location);
        RecyclerView rvMenu = Bindings.require(rootView, R.id.rv_menu);
        Button btnRefreshIp = Bindings.require(rootView, R.id.btn_refresh_ip);
        Button btnSettings = Bindings.require(rootView, R.id.btn_settings);
        Button btnShare = Bindings.require(rootView, R.id.btn_share);
        // rootView is cast to DrawerLayout twice, once for root and once for drawerLayout. If the
        // layout root is another class, the first cast throws.
        return new MainBinding((DrawerLayout) rootView, header, (DrawerLayout) rootView, tvStatus, ivStar1, ivStar2, ivStar3, ivStar4, ivStar5, ivStar6, ivStar7, btnConnect, layoutConnect, ivConnectState, ivPower, tvConnectState, layoutConnecting, progressConnecting, ivConnectingCountryFlag, tvConnectingCountry, layoutConnected, ivCountryFlag, tvServerName, tvIp, tvTimer, tvPing, layoutStats, tvDownloadSpeed, tvUploadSpeed, btnDouble, tvVersion, layoutSelectLocation, rvMenu, btnRefreshIp, btnSettings, btnShare);
    }
}
