package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.pelderio.v2ray.app.R;

/**
 * Binding of the connection report (activity_connection_status).
 */
public final class ConnectionStatusBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView titleView;
    public final ImageView flagView;
    public final TextView serverNameView;
    public final TextView locationNameView;
    public final TextView pingView;
    public final TextView durationView;
    public final TextView statusTextView;
    public final TextView subtitleView;
    public final View loadingView;
    public final View retryView;
    public final Button backButton;
    public final Button shareButton;
    public final Button telegramButton;
    public final Button rateButton;

    /**
     * Every view is looked up at construction, so no field is ever null. A missing ID throws
     * NullPointerException before the binding exists.
     */
    private ConnectionStatusBinding(View root) {
        // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
        this.root = (LinearLayout) root;
        titleView = Bindings.require(root, R.id.report_title);
        flagView = Bindings.require(root, R.id.report_flag);
        serverNameView = Bindings.require(root, R.id.report_server_name);
        locationNameView = Bindings.require(root, R.id.report_location_name);
        pingView = Bindings.require(root, R.id.report_ping);
        durationView = Bindings.require(root, R.id.report_duration);
        // The status text, its subtitle and its loading and retry views use the report_ip IDs.
        statusTextView = Bindings.require(root, R.id.report_ip);
        subtitleView = Bindings.require(root, R.id.report_ip_subtitle);
        loadingView = Bindings.require(root, R.id.report_ip_loading);
        retryView = Bindings.require(root, R.id.report_ip_retry);
        backButton = Bindings.require(root, R.id.report_back);
        shareButton = Bindings.require(root, R.id.report_share);
        telegramButton = Bindings.require(root, R.id.report_telegram);
        rateButton = Bindings.require(root, R.id.report_rate);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Inflated with no parent; the caller attaches the root.
     */
    public static ConnectionStatusBinding inflate(LayoutInflater inflater) {
        return new ConnectionStatusBinding(inflater.inflate(R.layout.activity_connection_status, null, false));
    }
}
