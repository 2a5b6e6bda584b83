/*
 * Click handler for three menu actions of the connection-status activity. Action 0 finishes the
 * activity. Action 1 shares a recommendation message through the system chooser. Any other value
 * sends the same message directly to the Telegram package. Both share paths start from a built-in
 * link and replace it with the GOOGLE_PLAY_LINK preference when that preference holds a non-empty
 * string. Exceptions from reading the preference or launching are logged through
 * DeviceUtils.logToCrashlytics with the activity's log tag instead of propagating.
 */
package app.ip;

import android.content.Intent;
import android.view.View;

import com.pelderio.v2ray.app.ui.connectionStatus.ConnectionStatusActivity;
import com.pelderio.v2ray.app.utils.DeviceUtils;

import app.prefs.PrefKey;

import checks.DebugUtils;

public final class ShareAppClickListener implements View.OnClickListener {
	public final int action;
	public final ConnectionStatusActivity activity;
	
	public ShareAppClickListener(ConnectionStatusActivity connectionStatusActivity, int i) {
		this.action = i;
		this.activity = connectionStatusActivity;
	}
	
	
	@Override
	public final void onClick(View view) {
		// Default share link, replaced below only when the stored preference is non-empty.
		String link = "https://play.google.com/store/apps/details?id=YOUR_APP_ID";
		ConnectionStatusActivity connectionStatusActivity = this.activity;
		switch (this.action) {
			// 0 closes the screen; 1 shares via the chooser; any other value shares straight to
			// Telegram.
			case 0: {
				int tag = ConnectionStatusActivity.TAG;
				DebugUtils.checkParameter("this$0", connectionStatusActivity);
				connectionStatusActivity.finish();
				return;
			}
			case 1: {
				int tag = ConnectionStatusActivity.TAG;
				DebugUtils.checkParameter("this$0", connectionStatusActivity);
				try {
					PrefKey googlePlayLink = PrefKey.GOOGLE_PLAY_LINK;
					String string = googlePlayLink.getString();
					// Null and empty stored values both leave the default link in place.
					if (string != null && string.length() != 0) {
						String storedLink = googlePlayLink.getString();
						DebugUtils.checkNotNull(storedLink);
						link = storedLink;
					}
				
					Intent intent = new Intent();
					intent.setAction("android.intent.action.SEND");
					// The message is a fixed sentence, a newline, then the link, so the link sits
					// on its own line.
					intent.putExtra("android.intent.extra.TEXT", "Let me recommend you this application\n".concat(link));
					intent.setType("text/plain");
					// A null chooser title lets the system use its default title.
					connectionStatusActivity.startActivity(Intent.createChooser(intent, null));
				} catch (Exception e) {
					// Any exception from reading the link or starting the chooser is logged with
					// the activity's tag instead of reaching the click handler.
					DeviceUtils.logToCrashlytics(connectionStatusActivity.logTag, "setupMenuRecyclerview", e, "googlePlayLink");
				}
				return;
			}
			default: {
				int tag = ConnectionStatusActivity.TAG;
				DebugUtils.checkParameter("this$0", connectionStatusActivity);
				try {
					PrefKey googlePlayLink = PrefKey.GOOGLE_PLAY_LINK;
					String string = googlePlayLink.getString();
					if (string != null && string.length() != 0) {
						String storedLink = googlePlayLink.getString();
						DebugUtils.checkNotNull(storedLink);
						link = storedLink;
					}
				
					String str = "Let me recommend you this application\n".concat(link);
					Intent intent = new Intent("android.intent.action.SEND");
					intent.setType("text/plain");
					intent.putExtra("android.intent.extra.TEXT", str);
					// Restricting the intent to the Telegram package makes startActivity throw
					// ActivityNotFoundException when that app is missing, which the catch below
					// logs.
					intent.setPackage("org.telegram.messenger");
					connectionStatusActivity.startActivity(intent);
				} catch (Exception e) {
					DeviceUtils.logToCrashlytics(connectionStatusActivity.logTag, "setupMenuRecyclerview", e, "googlePlayLink");
				}
			}
		}
	}
}
