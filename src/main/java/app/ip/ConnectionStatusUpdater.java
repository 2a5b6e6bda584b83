/*
 * A coroutine body that, once run, updates the connection-status screen of the given activity. It
 * hides the loading and retry views and writes the captured status text into both the status and
 * subtitle text views. invoke builds a fresh copy through create with the supplied continuation
 * and runs invokeSuspend once on it. The body never suspends and returns Unit. Each view access
 * re-reads the activity's binding, and a null binding stops the update at that point.
 */
package app.ip;

import kotlin.Unit;

import android.widget.TextView;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import com.pelderio.v2ray.app.ui.connectionStatus.ConnectionStatusActivity;

import kotlin.jvm.functions.Function2;

import checks.DebugUtils;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;


import kotlin.ResultKt;

import databinding.ConnectionStatusBinding;

public final class ConnectionStatusUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
	public final ConnectionStatusActivity activity;
	public final String statusText;
	
	
	/**
	 * Arity 2 given to SuspendLambda matches the (scope, continuation) pair that invoke receives;
	 * the activity and text are captured for the body.
	 */
	public ConnectionStatusUpdater(ConnectionStatusActivity connectionStatusActivity, String str, Continuation continuation) {
		super(2, continuation);
		this.activity = connectionStatusActivity;
		this.statusText = str;
	}
	
	
	@Override
	public final Continuation create(Object obj, Continuation completion) {
		return new ConnectionStatusUpdater(this.activity, this.statusText, completion);
	}
	
	
	@Override
	public final Object invoke(Object scope, Object continuation) {
		// create copies the captured activity and text with the new completion, so each invocation
		// runs on its own instance.
		ConnectionStatusUpdater connectionStatusUpdater = (ConnectionStatusUpdater) create((CoroutineScope) scope, (Continuation) continuation);
		Unit unit = Unit.INSTANCE;
		connectionStatusUpdater.invokeSuspend(unit);
		return unit;
	}
	
	
	@Override
	public final Object invokeSuspend(Object obj) {
		// Rethrows when the resumed value carries a failure; this is the only use of obj.
		ResultKt.throwOnFailure(obj);
		ConnectionStatusActivity connectionStatusActivity = this.activity;
		ConnectionStatusBinding loadingBinding = connectionStatusActivity.binding;
		// The throw null after the helper means this branch cannot fall through to a null
		// dereference even if the helper returns.
		if (loadingBinding == null) {
			DebugUtils.throwUninitialized("binding");
			throw null;
		}
		// 8 is View.GONE, so the loading and retry views stop taking layout space while the status
		// is shown.
		loadingBinding.loadingView.setVisibility(8);
		ConnectionStatusBinding retryBinding = connectionStatusActivity.binding;
		if (retryBinding == null) {
			DebugUtils.throwUninitialized("binding");
			throw null;
		}
		retryBinding.retryView.setVisibility(8);
		ConnectionStatusBinding statusBinding = connectionStatusActivity.binding;
		if (statusBinding == null) {
			DebugUtils.throwUninitialized("binding");
			throw null;
		}
		TextView textView = statusBinding.statusTextView;
		String str = this.statusText;
		textView.setText(str);
		ConnectionStatusBinding subtitleBinding = connectionStatusActivity.binding;
		if (subtitleBinding == null) {
			DebugUtils.throwUninitialized("binding");
			throw null;
		}
		// The same string goes to the subtitle, so both views show identical text.
		subtitleBinding.subtitleView.setText(str);
		return Unit.INSTANCE;
	}
}
