/*
 * Inflates one layout whose root is a DrawerLayout, finds its child views by numeric id, and
 * returns them as final fields of a MainBinding. inflate works in a fixed order: it inflates,
 * looks up each id through j_2.j, and throws a NullPointerException naming the id's resource on a
 * miss. It also binds the header subtree through HeaderBinding and finally passes the views by
 * position to the constructor. The constructor only assigns, so inflate is where each view's
 * presence and type are enforced; building a MainBinding directly skips those checks.
 */
package app.image;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.pelderio.v2ray.app.ui.cv.TextViewBold;
import com.pelderio.v2ray.app.ui.cv.TextViewMedium;
import com.pelderio.v2ray.app.ui.cv.TextViewRegular;
import databinding.HeaderBinding;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.viewbinding.ViewBindings;

public final class MainBinding {
    /**
     * Built by HeaderBinding.bind from the first view that inflate looks up, so it covers that
     * subtree rather than the whole layout.
     */
    public final HeaderBinding includedHeader;

    /**
     * Receives the inflated root itself; inflate passes the same object for rootDrawer, so both
     * fields refer to one view.
     */
    public final DrawerLayout drawerLayout;

    public final FrameLayout frameContainer;

    public final ImageView navIcon;

    public final ImageView menuIcon;

    public final ImageView shareIcon;

    public final ImageView closeIcon;

    public final ConstraintLayout headerLayout;

    /**
     * Typed as plain View, so inflate needs no cast for this id and accepts any view class found
     * under it.
     */
    public final View divider;

    public final DrawerLayout rootDrawer;

    public final LinearLayout leftPanel;

    public final LinearLayout rightPanel;

    public final Group contentGroup;

    public final ImageView bannerImage;

    /**
     * In inflate this receives the first CircleImageView lookup, and profileImage the second; the
     * third is not stored in any field.
     */
    public final CircleImageView avatarImage;

    public final CircleImageView profileImage;

    /**
     * Filled in inflate from the local imageView4, not from the other ImageView locals around it.
     */
    public final ImageView statusImage;

    /**
     * Filled in inflate from the local constraintLayout2.
     */
    public final ConstraintLayout bodyLayout;

    public final LottieAnimationView loadingAnimation;

    /**
     * The only list view in the binding; inflate attaches no adapter or layout manager to it.
     */
    public final RecyclerView serverList;

    public final ProgressBar progressBar;

    public final ImageView flagImage;

    public final ImageView pingIcon;

    public final ImageView speedIcon;

    public final ImageView signalIcon;

    public final ImageView lockIcon;

    public final ImageView helpIcon;

    public final ImageView settingsIcon;

    public final TextViewMedium titleText;

    public final TextViewMedium subtitleText;

    public final TextViewMedium descriptionText;

    public final TextViewMedium captionText;

    public final TextViewMedium footerText;

    /**
     * In inflate, regularText, boldText, labelText, statusText and valueText receive
     * connectedTextView, versionTextView, settingLabelTextView, versionName and
     * selectedServerTextView in that order, so local names and field names differ.
     */
    public final TextViewRegular regularText;

    public final TextViewBold boldText;

    public final TextViewMedium labelText;

    /**
     * The one text field typed as plain TextView rather than one of the custom text view classes.
     */
    public final TextView statusText;

    public final TextViewMedium valueText;

    /**
     * Stores each argument as given, with no null or type checks. rootView and rootDrawer are
     * separate parameters, though inflate passes the same root for both.
     */
    public MainBinding(
            DrawerLayout rootView,
            HeaderBinding includedHeader,
            FrameLayout frameContainer,
            ImageView navIcon,
            ImageView menuIcon,
            ImageView shareIcon,
            ImageView closeIcon,
            ConstraintLayout headerLayout,
            View divider,
            DrawerLayout rootDrawer,
            LinearLayout leftPanel,
            LinearLayout rightPanel,
            Group contentGroup,
            ImageView bannerImage,
            CircleImageView avatarImage,
            CircleImageView profileImage,
            ImageView statusImage,
            ConstraintLayout bodyLayout,
            LottieAnimationView loadingAnimation,
            RecyclerView serverList,
            ProgressBar progressBar,
            ImageView flagImage,
            ImageView pingIcon,
            ImageView speedIcon,
            ImageView signalIcon,
            ImageView lockIcon,
            ImageView helpIcon,
            ImageView settingsIcon,
            TextViewMedium titleText,
            TextViewMedium subtitleText,
            TextViewMedium descriptionText,
            TextViewMedium captionText,
            TextViewMedium footerText,
            TextViewRegular regularText,
            TextViewBold boldText,
            TextViewMedium labelText,
            TextView statusText,
            TextViewMedium valueText
    ) {
        // rootView lands in drawerLayout; the tenth argument fills rootDrawer.
        this.drawerLayout = rootView;
        this.includedHeader = includedHeader;
        this.frameContainer = frameContainer;
        this.navIcon = navIcon;
        this.menuIcon = menuIcon;
        this.shareIcon = shareIcon;
        this.closeIcon = closeIcon;
        this.headerLayout = headerLayout;
        this.divider = divider;
        this.rootDrawer = rootDrawer;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.contentGroup = contentGroup;
        this.bannerImage = bannerImage;
        this.avatarImage = avatarImage;
        this.profileImage = profileImage;
        this.statusImage = statusImage;
        this.bodyLayout = bodyLayout;
        this.loadingAnimation = loadingAnimation;
        this.serverList = serverList;
        this.progressBar = progressBar;
        this.flagImage = flagImage;
        this.pingIcon = pingIcon;
        this.speedIcon = speedIcon;
        this.signalIcon = signalIcon;
        this.lockIcon = lockIcon;
        this.helpIcon = helpIcon;
        this.settingsIcon = settingsIcon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.descriptionText = descriptionText;
        this.captionText = captionText;
        this.footerText = footerText;
        this.regularText = regularText;
        this.boldText = boldText;
        this.labelText = labelText;
        this.statusText = statusText;
        this.valueText = valueText;
    }

    // Inflates the layout and looks up every required view, failing on the first one missing.
    public static MainBinding inflate(LayoutInflater inflater) {
        // Inflates with a null parent and attachToRoot false, so the returned view is the layout's
        // own root, not attached to any container. Layout params from the root's XML are not
        // generated, and the caller must attach the root itself.
        View root = inflater.inflate(2131492899, null, false);
        int id = 2131296308;
        // The header is found first and must exist before its binding is built. j_2.j returns null
        // when no view under root has the id, and the check below turns that into an exception.
        View headerView = j_2.j(root, id);

        if (headerView == null) {
            // The message turns the id into its full resource name and is built only on this
            // failure path. getResourceName itself throws Resources.NotFoundException if the id is
            // unknown to the resources, which would replace the NullPointerException.
            throw new NullPointerException(
                    "Missing required view with ID: " +
                            root.getResources().getResourceName(id)
            );
        }

        // Runs before the remaining lookups, so anything bind throws surfaces ahead of their
        // checks.
        HeaderBinding includedHeader =
                HeaderBinding.bind(headerView);

        id = 2131296332;
        // The cast runs before the null check. Casting null succeeds, so a missing view still
        // reaches the NullPointerException, while a view of another class under this id throws
        // ClassCastException instead.
        FrameLayout frameContainer =
                (FrameLayout) j_2.j(root, id);
        if (frameContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }

        // From here on, each lookup writes its id literal twice, once in the call and once in the
        // message. Change both together, or a failure will name a different resource. navIcon
        // through closeIcon keep their names in the binding.
        ImageView navIcon = (ImageView) j_2.j(root, 2131296388);
        if (navIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(2131296388));
        }

        ImageView menuIcon = (ImageView) j_2.j(root, 2131296396);
        if (menuIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(2131296396));
        }

        ImageView shareIcon = (ImageView) j_2.j(root, 2131296405);
        if (shareIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(2131296405));
        }

        ImageView closeIcon = (ImageView) j_2.j(root, 2131296408);
        if (closeIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(2131296408));
        }

        LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) j_2.j(root, 2131296447);
        if (linearLayoutCompat == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(2131296447));
        }

        LinearLayoutCompat linearLayoutCompat2 = (LinearLayoutCompat) j_2.j(root, 2131296451);
        if (linearLayoutCompat2 == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(2131296451));
        }

        ConstraintLayout headerLayout = (ConstraintLayout) j_2.j(root, 2131296465);
        if (headerLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(2131296465));
        }

        CardView cardView = (CardView) j_2.j(root, 2131296466);
        if (cardView == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(2131296466));
        }

        // Fetched as plain View without a cast, so any class is accepted under this id; it becomes
        // the divider field.
        View dividerView = j_2.j(root, 2131296494);
        if (dividerView == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(2131296494));
        }

        // The root is cast, not looked up. A layout whose root is not a DrawerLayout fails here
        // with ClassCastException, and only after the lookups above have succeeded.
        DrawerLayout rootDrawer = (DrawerLayout) root;

        LinearLayout leftPanel = (LinearLayout) j_2.j(root, 2131296541);
        if (leftPanel == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(2131296541));
        }

        LinearLayout rightPanel = (LinearLayout) j_2.j(root, 2131296542);
        if (rightPanel == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(2131296542));
        }

        // Stored as contentGroup. As with each lookup here, a missing view throws before the
        // constructor runs, so no partly filled binding is returned.
        Group contentGroup = (Group) j_2.j(root, 2131296557);
        if (contentGroup == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(2131296557));
        }

        ConstraintLayout constraintLayout = (ConstraintLayout) j_2.j(root, 2131296561);
        if (constraintLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(2131296561));
        }

        ImageView imageView = (ImageView) j_2.j(root, 2131296579);
        if (imageView == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(2131296579));
        }

        ImageView imageView2 = (ImageView) j_2.j(root, 2131296580);
        if (imageView2 == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(2131296580));
        }

        // Stored as bannerImage.
        ImageView bannerImage = (ImageView) j_2.j(root, 2131296586);
        if (bannerImage == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(2131296586));
        }

        ImageView imageView6 = (ImageView) j_2.j(root, 2131296588);
        if (imageView6 == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(2131296588));
        }

        ImageView imageView7 = (ImageView) j_2.j(root, 2131296602);
        if (imageView7 == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(2131296602));
        }

        // The three CircleImageView lookups run in id order; only the first two reach the binding.
        CircleImageView circleImageView = (CircleImageView) j_2.j(root, 2131296603);
        if (circleImageView == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(2131296603));
        }

        CircleImageView circleImageView2 = (CircleImageView) j_2.j(root, 2131296604);
        if (circleImageView2 == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(2131296604));
        }

        ImageView imageView3 = (ImageView) j_2.j(root, 2131296605);
        if (imageView3 == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(2131296605));
        }

        // The ImageView stored as statusImage.
        ImageView imageView4 = (ImageView) j_2.j(root, 2131296607);
        if (imageView4 == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(2131296607));
        }

        CircleImageView circleImageView3 = (CircleImageView) j_2.j(root, 2131296608);
        if (circleImageView3 == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(2131296608));
        }

        ImageView imageView5 = (ImageView) j_2.j(root, 2131296609);
        if (imageView5 == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(2131296609));
        }

        // Becomes bodyLayout.
        ConstraintLayout constraintLayout2 = (ConstraintLayout) j_2.j(root, 2131296614);
        if (constraintLayout2 == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(2131296614));
        }

        LinearLayout linearLayout = (LinearLayout) j_2.j(root, 2131296626);
        if (linearLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(2131296626));
        }

        // A Lottie animation view; inflate only checks its presence and class and configures
        // nothing on it.
        LottieAnimationView loadingAnimation = (LottieAnimationView) j_2.j(root, 2131296634);
        if (loadingAnimation == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(2131296634));
        }

        LinearLayout linearLayout2 = (LinearLayout) j_2.j(root, 2131296712);
        if (linearLayout2 == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(2131296712));
        }

        ConstraintLayout constraintLayout3 = (ConstraintLayout) j_2.j(root, 2131296714);
        if (constraintLayout3 == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(2131296714));
        }

        // Stored as serverList. RecyclerView shows no items until a layout manager and adapter are
        // set, and inflate sets neither.
        RecyclerView serverList = (RecyclerView) j_2.j(root, 2131296715);
        if (serverList == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(2131296715));
        }

        ProgressBar progressBar = (ProgressBar) j_2.j(root, 2131296749);
        if (progressBar == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(2131296749));
        }

        // The seven ImageViews from flagImage to settingsIcon keep their names and order in the
        // binding.
        ImageView flagImage = (ImageView) j_2.j(root, 2131296779);
        if (flagImage == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(2131296779));
        }

        ImageView pingIcon = (ImageView) j_2.j(root, 2131296780);
        if (pingIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(2131296780));
        }

        ImageView speedIcon = (ImageView) j_2.j(root, 2131296781);
        if (speedIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(2131296781));
        }

        ImageView signalIcon = (ImageView) j_2.j(root, 2131296782);
        if (signalIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(2131296782));
        }

        ImageView lockIcon = (ImageView) j_2.j(root, 2131296783);
        if (lockIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(2131296783));
        }

        ImageView helpIcon = (ImageView) j_2.j(root, 2131296784);
        if (helpIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(2131296784));
        }

        ImageView settingsIcon = (ImageView) j_2.j(root, 2131296785);
        if (settingsIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(2131296785));
        }

        TextViewBold hideFriendsTextView = (TextViewBold) j_2.j(root, 2131296931);
        if (hideFriendsTextView == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(2131296931));
        }

        TextViewBold affinityTextView = (TextViewBold) j_2.j(root, 2131296932);
        if (affinityTextView == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(2131296932));
        }

        // The five TextViewMedium lookups from titleText through footerText keep their names in
        // the binding.
        TextViewMedium titleText = (TextViewMedium) j_2.j(root, 2131296940);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(2131296940));
        }

        TextViewMedium subtitleText = (TextViewMedium) j_2.j(root, 2131296942);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(2131296942));
        }

        TextViewMedium descriptionText = (TextViewMedium) j_2.j(root, 2131296943);
        if (descriptionText == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(2131296943));
        }

        TextViewMedium captionText = (TextViewMedium) j_2.j(root, 2131296944);
        if (captionText == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(2131296944));
        }

        TextViewMedium footerText = (TextViewMedium) j_2.j(root, 2131296952);
        if (footerText == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(2131296952));
        }

        TextViewRegular regularTextView = (TextViewRegular) j_2.j(root, 2131296953);
        if (regularTextView == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(2131296953));
        }

        // Stored as regularText.
        TextViewRegular connectedTextView = (TextViewRegular) j_2.j(root, 2131296954);
        if (connectedTextView == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(2131296954));
        }

        // Stored as boldText, the only TextViewBold field.
        TextViewBold versionTextView = (TextViewBold) j_2.j(root, 2131296955);
        if (versionTextView == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(2131296955));
        }

        TextViewMedium mediumTextView = (TextViewMedium) j_2.j(root, 2131296959);
        if (mediumTextView == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(2131296959));
        }

        // Stored as labelText.
        TextViewMedium settingLabelTextView = (TextViewMedium) j_2.j(root, 2131296964);
        if (settingLabelTextView == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(2131296964));
        }

        // Stored as statusText.
        TextView versionName = (TextView) j_2.j(root, 2131296967);
        if (versionName == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(2131296967));
        }

        // The last lookup, stored as valueText; reaching the return means every lookup above found
        // a view of the cast type.
        TextViewMedium selectedServerTextView = (TextViewMedium) j_2.j(root, 2131296988);
        if (selectedServerTextView == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(2131296988));
        }

        // Arguments match the constructor by position only. Many share a type, such as ImageView
        // and TextViewMedium, so swapping two still compiles and binds the wrong view. rootDrawer
        // fills both the first and the tenth parameter.
        return new MainBinding(rootDrawer, includedHeader, frameContainer, navIcon, menuIcon, shareIcon, closeIcon, headerLayout, dividerView, rootDrawer, leftPanel, rightPanel, contentGroup, bannerImage, circleImageView, circleImageView2, imageView4, constraintLayout2, loadingAnimation, serverList, progressBar, flagImage, pingIcon, speedIcon, signalIcon, lockIcon, helpIcon, settingsIcon, titleText, subtitleText, descriptionText, captionText, footerText, connectedTextView, versionTextView, settingLabelTextView, versionName, selectedServerTextView);
    }

    // The view lookup under the name the lookups above use: ViewBindings.findChildViewById.
    private static final class j_2 {
        /**
         * Delegates to ViewBindings.findChildViewById, which returns null when no matching view is
         * found; every call in inflate checks for that null.
         */
        static View j(View rootView, int id) {
            return ViewBindings.findChildViewById(rootView, id);
        }
    }
}
