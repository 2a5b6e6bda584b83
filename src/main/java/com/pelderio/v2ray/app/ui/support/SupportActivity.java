/*
 * Shows a support form with a back button, a contact button and name and phone inputs, whose two
 * titles end in a red asterisk. It also holds Hilt component state: getComponentManager lazily
 * builds one ActivityComponentManager, injectOnCreate runs super.onCreate and, when the
 * application is a GeneratedComponentManager, fetches the SavedStateHandleHolder that onDestroy
 * clears. onCreate must call injectOnCreate before inflating, and the default view model factory
 * is wrapped by Hilt's DefaultViewModelFactories.
 */
package com.pelderio.v2ray.app.ui.support;

import actions.ContextListener;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.hilt.internal.GeneratedComponentManager;

import android.graphics.Color;
import android.os.Bundle;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.pelderio.v2ray.app.R;
import com.pelderio.v2ray.app.ui.cv.EditTextRegular;
import com.pelderio.v2ray.app.ui.cv.TextViewBold;
import com.pelderio.v2ray.app.ui.cv.TextViewMedium;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import androidx.appcompat.app.AppCompatActivity;

import androidx.viewbinding.ViewBindings;

import databinding.SupportBinding;

public final class SupportActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    public static final int $stable = 0;
    public SupportBinding binding;
    /**
     * Null until injectOnCreate sets it, and stays null when the application is not a
     * GeneratedComponentManager; onDestroy checks for null before clearing.
     */
    public SavedStateHandleHolder holder;
    /**
     * volatile makes a thread that sees a non-null manager in the unlocked check also see it fully
     * constructed.
     */
    public volatile ActivityComponentManager componentManager;
    /**
     * Guards creation of componentManager so concurrent first calls build only one manager.
     */
    public final Object componentLock = new Object();
    public boolean injected = false;

    public SupportActivity() {
        // The listener fires when the activity's context becomes available, which happens inside
        // the super.onCreate call made from injectOnCreate.
        addOnContextAvailableListener(new ContextListener(this, 10));
    }

    @Override
    public final Object generatedComponent() {
        // Creates the component manager on first use and returns whatever component it provides.
        return getComponentManager().generatedComponent();
    }

    public final void injectOnCreate(Bundle bundle) {
        // The superclass onCreate runs here, so onCreate calls injectOnCreate instead of calling
        // super.onCreate itself.
        super.onCreate(bundle);
        // For any other application type the holder lookup is skipped and holder stays null.
        if (getApplication() instanceof GeneratedComponentManager) {
            SavedStateHandleHolder componentHolder = getComponentManager().getSavedStateHandleHolder();
            this.holder = componentHolder;
            // Creation extras are stored only while the holder reports invalid.
            if (componentHolder.isInvalid()) {
                this.holder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    public final ActivityComponentManager getComponentManager() {
        // The unlocked check skips the lock once the manager exists; the second check inside the
        // lock stops two threads that both saw null from each building a manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory so Hilt-injected view models can be created while other
        // view models still go through the wrapped factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Must come first: it performs super.onCreate and sets up the holder before any view is
        // inflated.
        injectOnCreate(bundle);
        View inflate = getLayoutInflater().inflate(2131492907, null, false);
        // id is updated before each lookup, so when the chain exits early it names the first
        // missing view; if backButton is absent, id is R.id.backButton when the exception is
        // built.
        int id = R.id.header;
        // The header is only checked for presence; it is not passed into the binding.
        if ((ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.header) != null) {
            id = R.id.backButton;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.backButton);
            if (imageView != null) {
                id = R.id.contactButton;
                TextViewMedium textViewMedium = (TextViewMedium) ViewBindings.findChildViewById(inflate, R.id.contactButton);
                if (textViewMedium != null) {
                    id = R.id.nameInput;
                    EditTextRegular editTextRegular = (EditTextRegular) ViewBindings.findChildViewById(inflate, R.id.nameInput);
                    if (editTextRegular != null) {
                        id = R.id.phoneInput;
                        EditTextRegular editTextRegular2 = (EditTextRegular) ViewBindings.findChildViewById(inflate, R.id.phoneInput);
                        if (editTextRegular2 != null) {
                            id = R.id.titleText;
                            TextViewBold textViewBold = (TextViewBold) ViewBindings.findChildViewById(inflate, R.id.titleText);
                            if (textViewBold != null) {
                                id = R.id.titleText2;
                                TextViewMedium textViewMedium2 = (TextViewMedium) ViewBindings.findChildViewById(inflate, R.id.titleText2);
                                if (textViewMedium2 != null) {
                                    id = R.id.titleText3;
                                    TextViewBold textViewBold2 = (TextViewBold) ViewBindings.findChildViewById(inflate, R.id.titleText3);
                                    if (textViewBold2 != null) {
                                        id = R.id.titleText4;
                                        TextViewMedium textViewMedium3 = (TextViewMedium) ViewBindings.findChildViewById(inflate, R.id.titleText4);
                                        if (textViewMedium3 != null) {
                                            // Reached only when all eight child lookups returned
                                            // non-null views.
                                            this.binding = new SupportBinding((LinearLayoutCompat) inflate, imageView, textViewMedium, editTextRegular, editTextRegular2, textViewBold, textViewMedium2, textViewBold2, textViewMedium3);
                                            setContentView((LinearLayoutCompat) inflate);
                                            this.binding.backButton.setOnClickListener(new SupportClickListener(this, 0));
                                            // The span covers the last character, the asterisk,
                                            // whatever the localized title's length.
                                            SpannableString spannableString = new SpannableString(getString(2131886435) + " *");
                                            // For a title "Name", the text is "Name *" of length
                                            // 6, so the span runs from 5 to 6 and colors only the
                                            // asterisk; SpannableString text cannot change, so the
                                            // end-inclusive flag never widens the span.
                                            spannableString.setSpan(new ForegroundColorSpan(Color.RED), spannableString.length() - 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                            this.binding.titleText.setText(spannableString);
                                            SpannableString spannableString2 = new SpannableString(getString(2131886177) + " *");
                                            // Here too the asterisk is the last character.
                                            spannableString2.setSpan(new ForegroundColorSpan(Color.RED), spannableString2.length() - 1, spannableString2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                            // titleText3 gets the second starred title, while
                                            // titleText2 and titleText4 keep their layout text.
                                            this.binding.titleText3.setText(spannableString2);
                                            this.binding.contactButton.setOnClickListener(new SupportClickListener(this, 1));
                                            // Both inputs use the same watcher class, told apart
                                            // by the second constructor argument.
                                            this.binding.nameInput.addTextChangedListener(new SupportTextWatcher(this, 0));
                                            this.binding.phoneInput.addTextChangedListener(new SupportTextWatcher(this, 1));
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null; the message names the view whose ID id held at
        // that point.
        String resourceName = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroy() {
        // The holder is cleared after super.onDestroy, and the null check skips clearing when
        // injectOnCreate never set it.
        super.onDestroy();
        SavedStateHandleHolder componentHolder = this.holder;
        if (componentHolder != null) {
            componentHolder.clear();
        }
    }
}
