/*
 * Turns taps on side-menu rows into actions. onInterceptTouchEvent finds the row under the touch
 * and feeds the event to a GestureDetector whose listener reports single taps. It then maps the
 * row's adapter position to one action: opening a policy or about link, sharing the store link, or
 * starting the FAQ or support screen. After each event the detector accepts, it posts MainRunnable
 * kind 6 on the main looper 200 ms later. It always returns false, so the RecyclerView keeps
 * handling the touch stream itself.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.menu.SideMenuOwner;
import app.prefs.PrefKey;

import com.pelderio.v2ray.app.ui.faq.FaqActivity;
import com.pelderio.v2ray.app.ui.home.MainActivity;
import com.pelderio.v2ray.app.ui.support.SupportActivity;
import com.pelderio.v2ray.app.utils.DeviceUtils;

import kotlin.jvm.internal.Intrinsics;

public final class MenuTouchListener implements RecyclerView.OnItemTouchListener {

    /**
     * May be null, in which case every touch passes through with no action.
     */
    public final SideMenuOwner callbacks;
    /**
     * Sees only events that hit a row while callbacks is set, so the down and up of a tap on a row
     * reach it in order.
     */
    public final GestureDetector gestureDetector;

    public MenuTouchListener(Context context, SideMenuOwner callbacks) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.callbacks = callbacks;
        this.gestureDetector = new GestureDetector(context, new TapGestureListener());
    }

    @Override
    public final boolean onInterceptTouchEvent(androidx.recyclerview.widget.RecyclerView rv, MotionEvent e) {
        int position;
        Intrinsics.checkNotNullParameter(rv, "rv");
        Intrinsics.checkNotNullParameter(e, "e");
        float x = e.getX();
        float y = e.getY();

        // Topmost child whose translated bounds contain the touch point
        View child = null;
        // Edges are inclusive and each child's translation is added, so a row moved by an
        // animation is hit where it is drawn.
        for (int i = rv.getChildCount() - 1; i >= 0; --i) {
            View v = rv.getChildAt(i);
            float tx = v.getTranslationX();
            float ty = v.getTranslationY();
            if (x >= v.getLeft() + tx && x <= v.getRight() + tx &&
                    y >= v.getTop() + ty && y <= v.getBottom() + ty) {
                child = v;
                break;
            }
        }
        View target = child;
        if (target == null) return false;

        SideMenuOwner callback = this.callbacks;
        if (callback == null) return false;
        // Placed after the hit test, so touches outside every row never reach the detector.
        if (!this.gestureDetector.onTouchEvent(e)) return false;

        RecyclerView.ViewHolder holder = rv.getChildViewHolder(target);
        // Stays -1 when no holder is found; -1 matches no case, so nothing opens but the delayed
        // post still happens.
        position = -1;
        if (holder != null) {
            RecyclerView recyclerView = rv;
            if (recyclerView != null) {
                position = recyclerView.getChildAdapterPosition(target);
            }
        }
        // Fallback used when the matching link preference is null or empty.
        String link = "http://app-site.example/privacy.html";
        // Assumes the owner is a MainActivity; the cast throws otherwise.
        MainActivity activity = (MainActivity) callback.owner;

        switch(position) {
            // Position 0 has no case, so a tap on the first row only posts the delayed runnable.
            case 1:
                try {
                        String policyLink = PrefKey.POLICY_LINK.getString();
                        // A null or empty preference keeps the fallback; otherwise the preference
                        // is read a second time for the link.
                        if (policyLink != null && policyLink.length() != 0) {
                            link = PrefKey.POLICY_LINK.getString();
                            Intrinsics.checkNotNull(link);
                        }

                        Intent web = new Intent("android.intent.action.VIEW");
                        web.setData(Uri.parse(link));
                        activity.startActivity(web);
                    } catch (Exception exception) {
                        DeviceUtils.logToCrashlytics(activity.TAG, "setupMenuRecyclerview", exception, "policyLink");
                    }
                break;

            case 2:
                activity.shareGooglePlayLink();
                break;

            case 3:
                try {
                        String aboutLink = PrefKey.ABOUT_LINK.getString();
                        if (aboutLink != null && aboutLink.length() != 0) {
                            link = PrefKey.ABOUT_LINK.getString();
                            Intrinsics.checkNotNull(link);
                        }

                        Intent web = new Intent("android.intent.action.VIEW");
                        web.setData(Uri.parse(link));
                        activity.startActivity(web);
                    } catch (Exception exception) {
                        DeviceUtils.logToCrashlytics(activity.TAG, "setupMenuRecyclerview", exception, "aboutLink");
                    }
                break;

            case 4:
                Intent faqIntent = new Intent(activity, FaqActivity.class);
                activity.startActivity(faqIntent);
                break;

            case 5:
                Intent supportIntent = new Intent(activity, SupportActivity.class);
                activity.startActivity(supportIntent);
                break;

            default:
                break;
        }
        // Posted for every event the detector accepted, whatever the position.
        new Handler(Looper.getMainLooper()).postDelayed(new MainRunnable(activity, 6), 200L);
        // Returning false leaves the event with the RecyclerView, so this listener's onTouchEvent
        // is never handed the stream.
        return false;
    }

    @Override
    public final void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(recyclerView, "rv");
        // Only checks its arguments; all handling happens in onInterceptTouchEvent.
        Intrinsics.checkNotNullParameter(motionEvent, "e");
    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
