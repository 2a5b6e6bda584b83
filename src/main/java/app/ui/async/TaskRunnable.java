/*
 * Packs one of eight deferred actions into a Runnable. kind picks the action, and target, arg and
 * index carry its inputs, which run casts to the types that kind expects. The two generic
 * constructors differ only in parameter order, while the listener-set and bottom-sheet
 * constructors fix kind to 5 and 0. Actions cover settling a bottom sheet, dispatching an intent,
 * posting a notification, delivering activity results, notifying listeners, and folding a finished
 * future into an aggregate. Anything other than 0 to 6 sets a typeface.
 */
package app.ui.async;

import dispatch.IntentDispatcher;

import android.app.Notification;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.activity.ComponentActivityResultRegistry;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.work.impl.foreground.SystemForegroundService;

import com.google.android.gms.internal.ads.AggregateFuture;
import com.google.android.gms.internal.ads.ListenableFuture;
import com.google.android.gms.internal.ads.ListenerEvent;
import com.google.android.gms.internal.ads.ListenerHolder;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Future;

public final class TaskRunnable implements Runnable {
	public final int kind;
	public final Object target;
	public final Object arg;
	public final int index;
	
	public TaskRunnable(Object target, int index, Object arg, int kind) {
		this.kind = kind;
		this.target = target;
		this.index = index;
		this.arg = arg;
	}
	
	/**
	 * Same fields as the first constructor, with target and arg swapped in the parameter list;
	 * callers must pick the order that matches the kind.
	 */
	public TaskRunnable(Object arg, Object target, int index, int kind) {
		this.kind = kind;
		this.arg = arg;
		this.target = target;
		this.index = index;
	}
	
	public TaskRunnable(CopyOnWriteArraySet arg, int index, ListenerEvent target) {
		this.kind = 5;
		this.arg = arg;
		this.index = index;
		this.target = target;
	}
	
	public TaskRunnable(BottomSheetBehavior target, View arg, int index) {
		this.kind = 0;
		this.target = target;
		this.arg = arg;
		this.index = index;
	}
	
	
	@Override
	public void run() {
		switch (kind) {
			case 0:
				((BottomSheetBehavior) target).startSettling((View) arg, index, false);
				return;
			case 1: {
				int index = this.index;
				((IntentDispatcher) arg).dispatch((Intent) target, index);
				return;
			}
			case 2: {
				((SystemForegroundService) target).mNotificationManager.notify(index, (Notification) arg);
				return;
			}
			case 3: {
				Object result = ((ActivityResultContract.SynchronousResult) arg).mValue;
				ActivityResultRegistry registry = (ComponentActivityResultRegistry) target;
				// Maps the request code in index to its registered key; an unknown code drops the
				// result.
				String key = (String) registry.mRcToKey.get(index);
				if (key != null) {
					ActivityResultRegistry.CallbackAndContract callbackAndContract = (ActivityResultRegistry.CallbackAndContract) registry.mKeyToCallback.get(key);
					if (callbackAndContract != null) {
						ActivityResultCallback callback = callbackAndContract.mCallback;
						if (callback != null) {
							// The callback fires only if the key was still marked launched, and
							// removing it means one launch delivers at most one result.
							if (registry.mLaunchedKeys.remove(key)) {
								callback.onActivityResult(result);
								return;
							}
							return;
						}
					}
					// With no live callback, the result is parked under the key in the parsed
					// pending results, replacing any raw pending entry.
					registry.mPendingResults.remove(key);
					registry.mParsedPendingResults.put(key, result);
					return;
				}
				return;
			}
			case 4: {
				// Result code 0 is RESULT_CANCELED. The intent carries the SendIntentException so
				// the receiver can see why sending failed.
				Intent intent = new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", (IntentSender.SendIntentException) arg);
				((ComponentActivityResultRegistry) target).dispatchResult(index, 0, intent);
				return;
			}
			case 5: {
				// A CopyOnWriteArraySet iterates over a snapshot, so holders added or removed
				// during dispatch do not disturb this loop; released holders are skipped.
				for (ListenerHolder holder : (CopyOnWriteArraySet<ListenerHolder>) arg) {
					if (!holder.released) {
						int i = index;
						// -1 means no flag to record. Other values are added to the holder's flags
						// before its listener is invoked.
						if (i != -1) {
							holder.flagsBuilder.add(i);
						}
						holder.needsIterationFinishedEvent = true;
						Object listener = holder.listener;
						((ListenerEvent) target).invoke(listener);
					}
				}
				return;
			}
			case 6: {
				Future future = (ListenableFuture) target;
				int futureIndex = index;
				AggregateFuture task = (AggregateFuture) arg;
				// getClass() throws NullPointerException on a null task before the try block is
				// entered.
				task.getClass();
				try {
					// A cancelled input cancels the aggregate without interruption; otherwise the
					// value at futureIndex is collected.
					if (future.isCancelled()) {
						task.futures = null;
						task.cancel(false);
					} else {
						task.collectValueFromNonCancelledFuture(futureIndex, future);
					}
				} finally {
					// In the finally block, so the pending count drops once per run even when
					// collecting throws.
					task.decrementCountAndMaybeComplete(null);
				}
				return;
			}
			default:
				Typeface typeface = (Typeface) target;
				// index is reused as the style argument passed to setTypeface.
				int style = index;
				((TextView) arg).setTypeface(typeface, style);
		}
	}
}
