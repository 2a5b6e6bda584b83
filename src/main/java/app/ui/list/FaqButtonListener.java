/*
 * Click handler for FaqActivity buttons that closes the screen and, for action 0, opens
 * SupportActivity.
 */
package app.ui.list;

import android.content.Intent;
import android.view.View;

import checks.DebugUtils;

import com.pelderio.v2ray.app.ui.faq.FaqActivity;
import com.pelderio.v2ray.app.ui.support.SupportActivity;

public final class FaqButtonListener implements View.OnClickListener
{
public final int actionType;
public final FaqActivity activity;

public FaqButtonListener(FaqActivity faqActivity, int actionType) {
  this.actionType = actionType;
  this.activity = faqActivity;
}

@Override public final void onClick(View view) {
  FaqActivity faqActivity = this.activity;
  // actionType 0 finishes this activity and starts SupportActivity from it; every other value only
  // finishes it, after a null check on the captured activity.
  switch (actionType) {
    case 0:
      DebugUtils.checkParameterNotNull("this$0", faqActivity);
      faqActivity.finish();
      Intent intent = new Intent(faqActivity, SupportActivity.class);
      faqActivity.startActivity(intent);
    break;

    default:
      DebugUtils.checkParameterNotNull("this$0", faqActivity);
      faqActivity.finish();
    break;
  }
}
}
