/*
 * Click handler for buttons on a rate dialog. Action 0 dismisses the dialog and opens the app's
 * own store listing, built from the dialog context's package name. It tries the market scheme
 * first and falls back to the web listing URL. Every other action value only dismisses the dialog.
 */
package app.ip;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.pelderio.v2ray.app.ui.connectionStatus.ConnectionStatusActivity;

import checks.DebugUtils;

public final class RateDialogClickListener implements View.OnClickListener {
	/**
	 * 0 means rate; any other value, including negative ones, just dismisses.
	 */
	public final int action;
	public final Dialog dialog;
	
	public RateDialogClickListener(Dialog dialog, int i) {
		this.action = i;
		this.dialog = dialog;
	}
	
	
	@Override
	public final void onClick(View view) {
		Dialog current = this.dialog;
		switch (this.action) {
			case 0: {
				int tag = ConnectionStatusActivity.TAG;
				DebugUtils.checkParameter("$this_apply", current);
				// Dismissed before launching so the dialog closes even when no app can open the
				// link.
				current.dismiss();
				String packageName = current.getContext().getPackageName();
				Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName));
				// 268435456 is FLAG_ACTIVITY_NEW_TASK, needed when starting an activity from a
				// context that may not be an Activity, as a dialog's can be.
				intent.addFlags(268435456);
				try {
					Log.i("btnRateUs", "f");
					current.getContext().startActivity(intent);
				} catch (Exception e) {
					Log.i("btnRateUs", "s");
					Toast.makeText(current.getContext(), "Unable to open Google Play Store", 0).show();
					Intent webIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
					try {
						current.getContext().startActivity(webIntent);
					} catch (Exception ignored) {
					}
				}
				return;
			}
			case 1: {
				int tag = ConnectionStatusActivity.TAG;
				DebugUtils.checkParameter("$this_apply", current);
				current.dismiss();
				return;
			}
			case 2: {
				DebugUtils.checkParameter("$dialog", current);
				current.dismiss();
				return;
			}
			case 3: {
				DebugUtils.checkParameter("$dialog", current);
				current.dismiss();
				return;
			}
			default: {
				DebugUtils.checkParameter("$dialog", current);
				current.dismiss();
				return;
			}
		}
	}
}
