package app.ads;

import android.os.Handler;
import android.os.Looper;

import app.config.ConfigDecoder;
import app.config.ConfigManager;
import app.databinding.MainBinding;
import app.events.LocationSelectedEvent;
import app.ip.ResultFactory;
import app.prefs.PrefKey;

import com.pelderio.v2ray.app.dto.LocationModel;
import com.pelderio.v2ray.app.ui.home.MainActivity;
import com.pelderio.v2ray.app.utils.DeviceUtils;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Kind 0 updates the country views on screen; any other kind persists the selection and imports
 * its server config.
 */
public final class CountryUpdateRunnable implements Runnable {
    public final int kind;
    public final MainActivity activity;
    public final LocationSelectedEvent event;

    public CountryUpdateRunnable(MainActivity mainActivity, LocationSelectedEvent selectedEvent, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
        this.event = selectedEvent;
    }

    @Override
    public final void run() {
        LocationModel location;
        LocationSelectedEvent event = this.event;
        MainActivity activity = this.activity;
        switch (this.kind) {
            case 0: {
                j7.h_2.f("this$0", (Object)activity);
                MainBinding binding = activity.binding;
                j7.h_2.c((Object)binding);
                // Both the main and the connecting country views get the same name and flag.
                binding.tvCountryName.setText((CharSequence)event.location.getName());
                MainBinding binding2 = activity.binding;
                j7.h_2.c((Object)binding2);
                CircleImageView imageView = binding2.ivCountryFlag;
                j7.h_2.e("ivCountryFlag", (Object)imageView);
                location = event.location;
                String src = location.getFlagUrl();
                c1.l_2 imageLoader = c1.a_2.a(imageView.getContext());
                l1.h_2 requestBuilder = new l1.h_2(imageView.getContext());
                requestBuilder.c = src;
                requestBuilder.c(imageView);
                requestBuilder.b();
                // The two flag loads differ only in the ResultFactory argument, 3 here and 4
                // below.
                requestBuilder.l = new ResultFactory(3);
                requestBuilder.a();
                imageLoader.b(requestBuilder.a());
                int t = MainActivity.DEFAULT_CONNECTION_STATE;
                MainBinding binding3 = activity.binding;
                j7.h_2.c((Object)binding3);
                binding3.tvConnectingCountryName.setVisibility(0);
                MainBinding binding4 = activity.binding;
                j7.h_2.c((Object)binding4);
                binding4.ivConnectingCountryFlag.setVisibility(0);
                MainBinding binding5 = activity.binding;
                j7.h_2.c((Object)binding5);
                binding5.tvConnectingCountryName.setText((CharSequence)location.getName());
                MainBinding binding6 = activity.binding;
                j7.h_2.c((Object)binding6);
                CircleImageView imageView2 = binding6.ivConnectingCountryFlag;
                j7.h_2.e("ivConnectingCountryFlag", (Object)imageView2);
                src = location.getFlagUrl();
                imageLoader = c1.a_2.a(imageView2.getContext());
                requestBuilder = new l1.h_2(imageView2.getContext());
                requestBuilder.c = src;
                requestBuilder.c(imageView2);
                requestBuilder.b();
                requestBuilder.l = new ResultFactory(4);
                requestBuilder.a();
                imageLoader.b(requestBuilder.a());
                MainBinding binding7 = activity.binding;
                j7.h_2.c((Object)binding7);
                // Location info is reset to "-" until a new lookup sets it.
                binding7.tvLocationInfo.setText((CharSequence)"-");
                MainBinding binding8 = activity.binding;
                j7.h_2.c((Object)binding8);
                int n = J.c_2.a(activity, (int)2131099768);
                binding8.tvCountryName.setTextColor(n);
                return;
            }
            default: {
                j7.h_2.f("this$0", (Object)activity);
                location = event.location;
                // Pending and connected location are set together, and the JSON written to
                // preferences is built from pendingLocation.
                activity.pendingLocation = location;
                activity.connectedLocation = location;
                String json = new H5.m_2().g(activity.pendingLocation);
                PrefKey.SELECTED_LOCATION.setString(json);
                // serverIndex must be valid for location.getServers(); every later
                // get(serverIndex) throws otherwise.
                int serverIndex = event.serverIndex;
                PrefKey.SELECTED_LOCATION_SERVER_INDEX.setInt(serverIndex);
                activity.selectedServerIndex = serverIndex;
                activity.selectedServerPosition = serverIndex;
                // Addresses starting with "{" are full JSON configs; anything else is a share link
                if (!r7.q_2.H(location.getServers().get(serverIndex).getAddress(), "{", false)) {
                    String k;
                    String configText = location.getServers().get(serverIndex).getAddress();
                    try {
                        k = activity.getMainViewModel().subscriptionId;
                        // A raw import is tried first. If it yields no configs, for example 0, the
                        // text is decoded and imported again.
                        int result = ConfigManager.importBatchConfig(configText, k, true);
                        if (result <= 0) {
                            V6.j_2 decoder = ConfigDecoder.lazyStore;
                            j7.h_2.c((Object)configText);
                            String str = ConfigDecoder.decode(configText);
                            result = ConfigManager.importBatchConfig(str, k, true);
                        }
                        // Refresh only when at least one config was imported; failures are logged
                        // and the selection is kept.
                        if (result > 0) {
                            activity.getMainViewModel().refresh();
                        }
                    }
                    catch (Exception ex) {
                        DeviceUtils.logToCrashlytics(activity.TAG, "importBatchConfig", (Throwable)ex, "");
                    }
                } else {
                    activity.getMainViewModel().importConfig(location.getServers().get(serverIndex).getAddress());
                }
                j7.h_2.f("log", "Country : " + location.getName());
                j7.h_2.f("log", "Config Name : " + location.getServers().get(serverIndex).getName());
                j7.h_2.f("log", "Config : " + location.getServers().get(serverIndex).getAddress());
                // Follow-up work on the main thread runs 500 ms later, after the import.
                new Handler(Looper.getMainLooper()).postDelayed(new MainRunnable(activity, 8), 500L);
                return;
            }
        }
    }
}
