package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.pelderio.v2ray.app.R;

/**
 * Binding of the server list screen (activity_server): the header, the operators' tabs over their
 * pager, and the loading animation shown until the list arrives.
 */
public final class ActivityServerBinding implements ViewBinding {
    public final LinearLayout root;
    public final HeaderBinding header;
    public final TabLayout tabLayout;
    public final ViewPager2 pager;
    public final LottieAnimationView loader;

    public ActivityServerBinding(LinearLayout root, HeaderBinding header, TabLayout tabLayout, ViewPager2 pager, LottieAnimationView loader) {
        this.root = root;
        this.header = header;
        this.tabLayout = tabLayout;
        this.pager = pager;
        this.loader = loader;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ActivityServerBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the root tag's layout_ attributes are not applied until the
        // caller attaches the view.
        View rootView = inflater.inflate(R.layout.activity_server, null, false);
        // The header is an include, so its binding is built from the view found by R.id.header.
        HeaderBinding header = HeaderBinding.bind(Bindings.require(rootView, R.id.header));
        TabLayout tabLayout = Bindings.require(rootView, R.id.tab_layout);
        ViewPager2 pager = Bindings.require(rootView, R.id.pager);
        LottieAnimationView loader = Bindings.require(rootView, R.id.loader);
        // The root must be a LinearLayout, or this cast throws ClassCastException.
        return new ActivityServerBinding((LinearLayout) rootView, header, tabLayout, pager, loader);
    }
}
