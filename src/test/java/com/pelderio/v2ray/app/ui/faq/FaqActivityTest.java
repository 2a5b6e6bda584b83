/*
 * Starts the FAQ screen under Robolectric and drives its list of seven expandable rows and its
 * contact line. A row counts as closed while its card view is GONE. A click shows the card with
 * the answer text and leaves the other rows closed. The contact line finishes the FAQ screen and
 * starts the support screen.
 */
package com.pelderio.v2ray.app.ui.faq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.list.ExpandableViewHolder;

import com.pelderio.v2ray.app.R;
import com.pelderio.v2ray.app.ui.support.SupportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The FAQ screen: questions that open to their answers, and the line that leads to support. */
@RunWith(RobolectricTestRunner.class)
public class FaqActivityTest {

    @Test
    public void aTappedQuestionOpensToItsAnswer() {
        FaqActivity activity = Robolectric.buildActivity(FaqActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.faq_list);
        assertEquals(7, list.getAdapter().getItemCount());
        // Runs posted layout work so the row holders exist before they are looked up; without it
        // findViewHolderForAdapterPosition can return null.
        shadowOf(Looper.getMainLooper()).idle();
        // Position 1 holds the how-does-it-work question; position 0 is checked below to show that
        // opening one row leaves another closed.
        ExpandableViewHolder row = (ExpandableViewHolder) list.findViewHolderForAdapterPosition(1);
        assertEquals(activity.getString(R.string.title_faq_how_does_it_work), row.titleView.getText().toString());
        assertEquals(View.GONE, row.cardView.getVisibility());

        row.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The holder is looked up again after the click instead of reusing the old one, since the
        // list may show the changed row through another holder.
        row = (ExpandableViewHolder) list.findViewHolderForAdapterPosition(1);
        assertEquals(View.VISIBLE, row.cardView.getVisibility());
        assertEquals(activity.getString(R.string.body_faq_how_does_it_work), row.subtitleView.getText().toString());
        assertEquals(View.GONE, ((ExpandableViewHolder) list.findViewHolderForAdapterPosition(0)).cardView.getVisibility());
    }

    @Test
    public void theContactLineLeavesForSupport() {
        FaqActivity activity = Robolectric.buildActivity(FaqActivity.class).setup().get();

        activity.findViewById(R.id.action_text).performClick();

        assertTrue(activity.isFinishing());
        // getNextStartedActivity also takes the intent off the shadow's queue.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SupportActivity.class.getName(), started.getComponent().getClassName());
    }
}
