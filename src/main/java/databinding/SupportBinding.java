/*
 * Holds the support screen's views: a back image, a contact text, two text inputs and four title
 * texts. It has no inflate or bind. Its constructor receives views that were already looked up and
 * only stores them, and getRoot() returns the private root.
 */
package databinding;

import android.widget.ImageView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.pelderio.v2ray.app.ui.cv.EditTextRegular;
import com.pelderio.v2ray.app.ui.cv.TextViewBold;
import com.pelderio.v2ray.app.ui.cv.TextViewMedium;

/**
 * View binding of layout activity_support, built by SupportActivity from the views it checks.
 */
public final class SupportBinding implements ViewBinding {
    /**
     * Private, unlike the other fields, so the root is reached only through getRoot().
     */
    private final LinearLayoutCompat rootView;
    public final ImageView backButton;
    public final TextViewMedium contactButton;
    public final EditTextRegular nameInput;
    public final EditTextRegular phoneInput;
    public final TextViewBold titleText;
    /**
     * The four title fields alternate between bold and medium text types, so each constructor
     * argument must match its own position's type.
     */
    public final TextViewMedium titleText2;
    public final TextViewBold titleText3;
    public final TextViewMedium titleText4;

    public SupportBinding(LinearLayoutCompat rootView, ImageView backButton, TextViewMedium contactButton,
                          EditTextRegular nameInput, EditTextRegular phoneInput, TextViewBold titleText,
                          TextViewMedium titleText2, TextViewBold titleText3, TextViewMedium titleText4) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.contactButton = contactButton;
        this.nameInput = nameInput;
        this.phoneInput = phoneInput;
        this.titleText = titleText;
        this.titleText2 = titleText2;
        this.titleText3 = titleText3;
        this.titleText4 = titleText4;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }
}
