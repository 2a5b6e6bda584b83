package databinding;

import android.widget.ImageView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelderio.v2ray.app.ui.cv.TextViewMedium;

/**
 * View binding of layout activity_faq, built by FaqActivity from the views it checks: the back button,
 * the contact line and the questions' list.
 */
public final class FaqBinding implements ViewBinding {
    /**
     * The root is private and reachable only through getRoot.
     */
    private final LinearLayoutCompat rootView;
    public final ImageView faqBack;
    public final TextViewMedium actionText;
    public final RecyclerView faqList;

    /**
     * No lookup happens here; the caller must pass non-null views of exactly these types.
     */
    public FaqBinding(LinearLayoutCompat rootView, ImageView faqBack, TextViewMedium actionText, RecyclerView faqList) {
        this.rootView = rootView;
        this.faqBack = faqBack;
        this.actionText = actionText;
        this.faqList = faqList;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }
}
