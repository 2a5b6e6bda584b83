/*
 * Runs one of two steps after a location is chosen, picked by kind. Kind 0 refreshes the main
 * screen from the event's location: server name, both flag images, the connecting-country label
 * and the IP text. Any other kind stores the location and server index in the activity and in
 * preferences, then imports that server's config into the main view model. After that it posts
 * MainRunnable kind 8 on the main looper 500 ms later. MainEventLambda runs kind 0 on the UI
 * thread and kind 1 after a 500 ms delay, so the screen update comes first.
 */
package app.ads;

import android.os.Handler;
import android.os.Looper;

import app.config.ConfigDecoder;
import app.config.ConfigManager;
import databinding.MainBinding;
import app.events.LocationSelectedEvent;
import app.ip.FlagDecoderFactory;
import app.prefs.PrefKey;

import com.pelderio.v2ray.app.dto.LocationModel;
import com.pelderio.v2ray.app.ui.home.MainActivity;
import com.pelderio.v2ray.app.utils.DeviceUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.core.content.ContextCompat;
import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;
import com.google.gson.Gson;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class CountryUpdateRunnable implements Runnable {
    /**
     * Only 0 is tested; every other value takes the default branch.
     */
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
                // Both branches check activity for null first, so a null activity throws before
                // any view or preference is touched.
                Intrinsics.checkNotNullParameter((Object)activity, "this$0");
                // binding is re-read and null-checked before each use, so a cleared binding throws
                // at the first access instead of being skipped.
                MainBinding binding = activity.binding;
                Intrinsics.checkNotNull((Object)binding);
                binding.tvServerName.setText((CharSequence)event.location.getName());
                MainBinding binding2 = activity.binding;
                Intrinsics.checkNotNull((Object)binding2);
                CircleImageView imageView = binding2.ivCountryFlag;
                Intrinsics.checkNotNullExpressionValue((Object)imageView, "ivCountryFlag");
                location = event.location;
                String src = location.getFlagUrl();
                // The shared Coil loader for the view's context enqueues the request, so the flag
                // loads asynchronously and run returns before it appears.
                ImageLoader imageLoader = Coil.imageLoader(imageView.getContext());
                ImageRequest.Builder requestBuilder = new ImageRequest.Builder(imageView.getContext());
                requestBuilder.data(src);
                requestBuilder.target(imageView);
                // The two flag loads differ only in the FlagDecoderFactory argument, 3 here and 4
                // below.
                requestBuilder.decoderFactory(new FlagDecoderFactory(3));
                requestBuilder.build();
                imageLoader.enqueue(requestBuilder.build());
                MainBinding binding3 = activity.binding;
                Intrinsics.checkNotNull((Object)binding3);
                // 0 is View.VISIBLE: both connecting-country views are made visible before their
                // text and flag are set.
                binding3.tvConnectingCountry.setVisibility(0);
                MainBinding binding4 = activity.binding;
                Intrinsics.checkNotNull((Object)binding4);
                binding4.ivConnectingCountryFlag.setVisibility(0);
                MainBinding binding5 = activity.binding;
                Intrinsics.checkNotNull((Object)binding5);
                binding5.tvConnectingCountry.setText((CharSequence)location.getName());
                MainBinding binding6 = activity.binding;
                Intrinsics.checkNotNull((Object)binding6);
                CircleImageView imageView2 = binding6.ivConnectingCountryFlag;
                Intrinsics.checkNotNullExpressionValue((Object)imageView2, "ivConnectingCountryFlag");
                src = location.getFlagUrl();
                imageLoader = Coil.imageLoader(imageView2.getContext());
                requestBuilder = new ImageRequest.Builder(imageView2.getContext());
                requestBuilder.data(src);
                requestBuilder.target(imageView2);
                requestBuilder.decoderFactory(new FlagDecoderFactory(4));
                requestBuilder.build();
                imageLoader.enqueue(requestBuilder.build());
                MainBinding binding7 = activity.binding;
                Intrinsics.checkNotNull((Object)binding7);
                binding7.tvIp.setText((CharSequence)"-");
                MainBinding binding8 = activity.binding;
                Intrinsics.checkNotNull((Object)binding8);
                int n = ContextCompat.getColor(activity, (int)2131099768);
                binding8.tvServerName.setTextColor(n);
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter((Object)activity, "this$0");
                location = event.location;
                // The same location object becomes both pending and after-connect location.
                // pendingLocation is serialized next, so the saved JSON matches what the activity
                // holds.
                activity.pendingLocation = location;
                activity.locationAfterConnect = location;
                String json = new Gson().toJson(activity.pendingLocation);
                PrefKey.SELECTED_LOCATION.setString(json);
                // serverIndex is used below with get on the location's server list without a
                // check, so it must be a valid index into that list.
                int serverIndex = event.serverIndex;
                PrefKey.SELECTED_LOCATION_SERVER_INDEX.setInt(serverIndex);
                activity.selectedServerIndex = serverIndex;
                activity.autoConnectServerIndex = serverIndex;
                // Addresses starting with "{" are full JSON configs; anything else is a share link
                if (!StringsKt.startsWith(location.getServers().get(serverIndex).getAddress(), "{", false)) {
                    String k;
                    String configText = location.getServers().get(serverIndex).getAddress();
                    try {
                        k = activity.getMainViewModel().subscriptionId;
                        // A count of zero or less means the text as given imported nothing. In
                        // that case it is decoded with ConfigDecoder and imported once more under
                        // the same subscription id.
                        int result = ConfigManager.importBatchConfig(configText, k, true);
                        if (result <= 0) {
                            Lazy decoder = ConfigDecoder.lazyStore;
                            Intrinsics.checkNotNull((Object)configText);
                            String str = ConfigDecoder.decode(configText);
                            result = ConfigManager.importBatchConfig(str, k, true);
                        }
                        // The server list is reloaded only when one of the two attempts imported
                        // at least one config.
                        if (result > 0) {
                            activity.getMainViewModel().reloadServerList();
                        }
                    }
                    catch (Exception ex) {
                        // Exceptions from either import or the decode are logged with the activity
                        // tag and swallowed, so the delayed post below still happens.
                        DeviceUtils.logToCrashlytics(activity.TAG, "importBatchConfig", ex, "");
                    }
                } else {
                    // JSON configs skip the batch import and decode path and are added to the view
                    // model as a single config.
                    activity.getMainViewModel().addServerConfig(location.getServers().get(serverIndex).getAddress());
                }
                Intrinsics.checkNotNullParameter("Country : " + location.getName(), "log");
                Intrinsics.checkNotNullParameter("Config Name : " + location.getServers().get(serverIndex).getName(), "log");
                Intrinsics.checkNotNullParameter("Config : " + location.getServers().get(serverIndex).getAddress(), "log");
                // Posted whatever the import result, including after a caught exception.
                new Handler(Looper.getMainLooper()).postDelayed(new MainRunnable(activity, 8), 500L);
                return;
            }
        }
    }
}
