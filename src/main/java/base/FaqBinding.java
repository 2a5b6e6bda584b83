package base;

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
    private final LinearLayoutCompat rootView;
    public final ImageView imageView;
    public final TextViewMedium textView;
    public final RecyclerView recyclerView;

    public FaqBinding(LinearLayoutCompat rootView, ImageView imageView, TextViewMedium textView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.textView = textView;
        this.recyclerView = recyclerView;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }
}
