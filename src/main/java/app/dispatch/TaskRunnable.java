/*
 * Runs one of many unrelated jobs from a single Runnable class: run() switches on taskId and casts
 * target to the type that branch expects, so each instance must be built with a matching pair or
 * the cast throws ClassCastException. Ids 0 through 28 have their own branches, and any other id
 * falls to the default branch. Two private helpers hold the longer jobs: one swaps a value out
 * under a lock and then delivers it, and the other finds, checks and starts a delegated worker.
 * Instances hold no mutable state, which lets branch 7 repost the same instance on every animation
 * frame.
 */
package app.dispatch;

import android.os.Bundle;
import android.os.Messenger;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.work.impl.workers.ConstraintTrackingWorker;
import androidx.work.m_2;
import androidx.work.n_2;
import androidx.work.q_2;

import activityhost.ActivityHolder;

import callsupport.RequestFailureHandler;

import channelcore.ChannelController;
import channelcore.ChannelReconnectTask;
import channelcore.DelayedCall;
import channelcore.DelayedCallTask;
import channelcore.IdleListenerTask;
import channelcore.IdleShutdownTask;
import channelcore.ManagedTransport;
import channelcore.RetryAttempt;
import channelcore.RetryTimerTask;
import channelcore.RetryingStream;
import channelcore.StreamRequester;
import channelcore.SubchannelShutdownTask;
import channelcore.SubchannelState;
import channelcore.SubchannelTask;
import channelcore.Substream;
import channelcore.TerminationTask;

import channeltasks.ChannelTask;

import clock.WallClock;

import com.google.android.gms.internal.ads.Gj;
import com.google.android.gms.internal.ads.sx;
import com.google.android.gms.internal.measurement.a4_2;
import com.google.android.gms.internal.measurement.b4_2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import drag.DragHelper;

import futures.FutureResult;

import power.TimedWakeLock;

import rpccore.CallStatus;
import rpccore.MetadataKey;
import rpccore.SyncContext;

import scroll.AutoScroller;
import scroll.ListScroller;
import scroll.ScrollAnimator;

import sheet.SettleTracker;

import tracing.TaskTracer;

import viewsupport.ViewAnimations;
import viewsupport.ViewState;

import workconstraints.ConstraintChecker;

import workdata.WorkEntry;

import workruntime.WorkRuntime;

import java.util.Collections;
import java.util.WeakHashMap;

public final class TaskRunnable implements Runnable {
	/**
	 * Its concrete type is fixed by taskId; the casts in run() assume the pairing made at
	 * construction.
	 */
	public final Object target;
	public final int taskId;

	/**
	 * Always builds task 2, the coordinator setup; helperFactory is accepted but not stored.
	 */
	public TaskRunnable(UploadCoordinator coordinator, ApplicationContextModule helperFactory) {
		this.taskId = 2;
		this.target = coordinator;
	}

	/**
	 * Always builds task 0; flag is not stored, so both values of flag give the same task.
	 */
	public TaskRunnable(UploadRunner runner, boolean flag) {
		this.taskId = 0;
		this.target = runner;
	}

	public TaskRunnable(Object obj, int taskId) {
		this.taskId = taskId;
		this.target = obj;
	}

	/**
	 * Reads f and replaces it with A_2.k in one synchronized block on the target's a, so code that
	 * locks the same object never sees a half-done swap; f(oldValue) then runs after the lock is
	 * released.
	 */
	private final void dispatchPendingValue() {
		Object oldValue;
		synchronized (((androidx.lifecycle.A_2) this.target).a) {
			oldValue = ((androidx.lifecycle.A_2) this.target).f;
			((androidx.lifecycle.A_2) this.target).f = androidx.lifecycle.A_2.k;
		}

		((androidx.lifecycle.A_2) this.target).f(oldValue);
	}

	/**
	 * Each exit before startWork passes a new m_2 or n_2 to worker.f.j and returns, so exactly one
	 * of them is passed unless startWork returns normally and its listener takes over.
	 */
	private final void startDelegate() {
		ConstraintTrackingWorker worker = (ConstraintTrackingWorker) this.target;
		Object delegateClassObj = worker.getInputData().a.get("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");
		// A value that is not a String is treated as null, and TextUtils.isEmpty then rejects both
		// null and "".
		String delegateClassName = (String) (delegateClassObj instanceof String ? delegateClassObj : null);
		if (TextUtils.isEmpty(delegateClassName)) {
			q_2.f().d(ConstraintTrackingWorker.o, "No worker to delegate to.");
			m_2 failure = new m_2();
			worker.f.j(failure);
			return;
		}
		// The factory may return null for the given class name, which is checked next.
		worker.g = worker.getWorkerFactory().a(worker.getApplicationContext(), delegateClassName, worker.a);
		if (worker.g == null) {
			q_2.f().c(ConstraintTrackingWorker.o, "No worker to delegate to.");
			m_2 failure = new m_2();
			worker.f.j(failure);
			return;
		}
		WorkEntry workSpec = WorkRuntime.getInstance(worker.getApplicationContext()).database.workEntryDao().findById(worker.getId().toString());
		if (workSpec == null) {
			m_2 failure = new m_2();
			worker.f.j(failure);
			return;
		}
		ConstraintChecker constraintTracker = new ConstraintChecker(worker.getApplicationContext(), worker.getTaskExecutor(), worker);
		// The checker is given only this worker's own entry, so the check below concerns that one
		// id.
		constraintTracker.replace(Collections.singletonList(workSpec));
		if (!constraintTracker.areAllConstraintsMet(worker.getId().toString())) {
			q_2.f().c(ConstraintTrackingWorker.o, "Constraints not met for delegate ".concat(delegateClassName).concat(". Requesting retry."));
			n_2 retry = new n_2();
			worker.f.j(retry);
			return;
		}
		q_2.f().c(ConstraintTrackingWorker.o, "Constraints met for delegate ".concat(delegateClassName));
		try {
			FutureResult pendingResult = worker.g.startWork();
			// The result is handled by the listener on the background executor, not on this
			// thread.
			pendingResult.addListener(new sx(worker, pendingResult, 23, false), worker.getBackgroundExecutor());
		} catch (Throwable error) {
			q_2.f().c(ConstraintTrackingWorker.o, "Delegated worker ".concat(delegateClassName).concat(" threw exception in startWork."), error);
			// The decision between n_2 and m_2 reads worker.e under worker.d, so it sees the value
			// last written by code that holds the same lock.
			synchronized (worker.d) {
				if (worker.e) {
					q_2.f().c(ConstraintTrackingWorker.o, "Constraints were unmet, Retrying.");
					n_2 retry = new n_2();
					worker.f.j(retry);
				} else {
					m_2 failure = new m_2();
					worker.f.j(failure);
				}
			}
		}
	}

	@Override
	public final void run() {
		// Each branch ends in return, so no branch falls through to the next.
		switch (this.taskId) {
			case 0:
				((UploadRunner) this.target).coordinator.processQueue();
				return;
			case 1: {
				// Marks the app as backgrounded both in the stored prefs flag and in
				// session.inBackground, on the worker thread that checkOnWorkerThread asserts.
				BackgroundTransition transition = (BackgroundTransition) this.target;
				com.google.android.gms.internal.measurement.i1_2 lifecycleTracker = transition.lifecycleTracker;
				((SessionTracker) lifecycleTracker.e).checkOnWorkerThread();
				SessionTracker session = (SessionTracker) lifecycleTracker.e;
				DiagnosticLog log = ((MeasurementHost) session.host).log;
				MeasurementHost.checkLogReady(log);
				log.infoChannel.log("Application going to the background");
				MeasurementHost host = (MeasurementHost) session.host;
				MeasurementPrefs prefs = host.prefs;
				MeasurementHost.checkPrefsReady(prefs);
				prefs.backgroundedFlag.set(true);
				session.checkOnWorkerThread();
				session.inBackground = true;

				// Unless the config skips it, the engagement timer is cancelled before engagement
				// is recorded at transition.eventTime.
				if (!host.config.shouldSkipEngagement()) {
					EngagementTracker engagement = session.engagementTracker;
					((EngagementTimer) engagement.timer).cancel();
					engagement.recordEngagement(transition.eventTime, false, false);
				}

				((b4_2) a4_2.d.a.zza()).getClass();
				boolean logTimestamp = host.config.isEnabled(null, FeatureFlags.logBackgroundTimestamp);

				long timestampMillis = transition.timestampMillis;
				// Either the timestamp is logged on the verbose channel or an event named "_ab"
				// with origin "auto" is logged, never both.
				if (logTimestamp) {
					DiagnosticLog hostLog = host.log;
					MeasurementHost.checkLogReady(hostLog);
					Long boxedTimestamp = timestampMillis;
					hostLog.verboseChannel.logValue("Application backgrounded at: timestamp_millis", boxedTimestamp);
				} else {
					EventLogger eventLogger = host.eventLogger;
					MeasurementHost.checkEventLoggerReady(eventLogger);
					eventLogger.logEvent(timestampMillis, new Bundle(), "auto", "_ab");
				}
				return;
			}
			case 2: {
				// Each component is created, initialized and only then stored on the coordinator,
				// in a fixed order: database, settings source, preferences, alarm, upload
				// component, bundler and runner.
				UploadCoordinator coordinator = (UploadCoordinator) this.target;
				coordinator.getScheduler().checkOnWorkerThread();
				coordinator.callbacks = new CoordinatorCallbacks(coordinator);
				UploadDatabase database = new UploadDatabase(coordinator);
				database.initialize();
				coordinator.database = database;
				UploadSettings settings = coordinator.getSettings();
				SettingsSource source = coordinator.settingsSource;
				com.google.android.gms.common.internal.D_2.i(source);
				settings.source = source;
				UploadPreferences preferences = new UploadPreferences(coordinator);
				preferences.initialize();
				coordinator.preferences = preferences;
				UploadAlarm alarm = new UploadAlarm(coordinator);
				alarm.initialize();
				coordinator.alarm = alarm;
				UploadComponent component = new UploadComponent(coordinator, 1);
				component.initialize();
				coordinator.uploadComponent = component;
				UploadBundler bundler = new UploadBundler(coordinator);
				bundler.initialize();
				coordinator.bundler = bundler;
				coordinator.runner = new UploadRunner(coordinator);
				// A count mismatch is logged as an error but does not stop setup; initialized is
				// still set to true below.
				if (coordinator.initializedComponents != coordinator.expectedComponents) {
					DiagnosticLog log = coordinator.getLog();
					Integer initializedCount = coordinator.initializedComponents;
					Integer expectedCount = coordinator.expectedComponents;
					log.errorChannel.logValues(initializedCount, expectedCount, "Not all upload components initialized");
				}

				coordinator.initialized = true;
				coordinator.getScheduler().checkOnWorkerThread();
				UploadDatabase currentDatabase = coordinator.database;
				UploadCoordinator.checkDatabase(currentDatabase);
				currentDatabase.prepare();
				// A stored value of 0 means no first start time yet, so it is written once with
				// the current wall-clock time and kept on later runs.
				if (coordinator.preferences.firstStartTime.get() == 0L) {
					StoredLong firstStartTime = coordinator.preferences.firstStartTime;
					((WallClock) coordinator.getClock()).getClass();
					firstStartTime.set(System.currentTimeMillis());
				}

				coordinator.processQueue();
				return;
			}
			case 3: {
				TimedWakeLock wakeLock = (TimedWakeLock) this.target;
				// Runs under the wake lock's own lock, so the held check and the release happen as
				// one step.
				synchronized (wakeLock.lock) {
					if (wakeLock.isHeld()) {
						Log.e("WakeLock", String.valueOf(wakeLock.tag).concat(" ** IS FORCE-RELEASED ON TIMEOUT **"));
						wakeLock.releaseTimeouts();
						if (wakeLock.isHeld()) {
							// heldCount is set to 1 before release() if the lock is still held
							// after releasing the timeouts.
							wakeLock.heldCount = 1;
							wakeLock.release();
						}
					}
				}
				return;
			}
			case 4: {
				SettleTracker tracker = (SettleTracker) this.target;
				// Clearing posted first lets the tracker be posted again while this run is in
				// progress.
				tracker.posted = false;
				BottomSheetBehavior behavior = (BottomSheetBehavior) tracker.behavior;
				DragHelper dragHelper = behavior.M;
				// While the drag helper is still settling, settling continues toward the same
				// target state; otherwise, only when behavior.L is 2, the target state goes to
				// behavior.A.
				if (dragHelper != null && dragHelper.continueSettling()) {
					tracker.continueSettlingToState(tracker.targetState);
				} else if (behavior.L == 2) {
					behavior.A(tracker.targetState);
				}

				return;
			}
			case 5:
				((ThreadLocal) ((com.google.firebase.messaging.n_2) this.target).f).set(Boolean.TRUE);
				return;
			case 6: {
				View view = (View) this.target;
				((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 1);
				return;
			}
			case 7: {
				AutoScroller scroller = (AutoScroller) this.target;
				// Runs once per frame while animating is true, reposting itself at the end.
				if (scroller.animating) {
					boolean needsReset = scroller.needsReset;
					ScrollAnimator animator = scroller.animator;
					// On a reset, the animator restarts from the current animation time, and
					// lastDeltaTime gets the same start time so the first delta below is measured
					// from the restart.
					if (needsReset) {
						scroller.needsReset = false;
						animator.getClass();
						long startTime = animator.startTime = AnimationUtils.currentAnimationTimeMillis();
						animator.stopTime = -1L;
						animator.lastDeltaTime = startTime;
						animator.stopValue = 0.5F;
					}

					// Stops when a stop time is set and the ramp-down period after it has passed,
					// or when shouldAnimate() returns false; the instance is then not reposted.
					if (animator.stopTime > 0L && AnimationUtils.currentAnimationTimeMillis() > animator.stopTime + animator.rampDownDuration || !scroller.shouldAnimate()) {
						scroller.animating = false;
					} else {
						boolean needsCancel = scroller.needsCancel;
						View targetView = scroller.target;
						// A single cancel event is sent to the target view, and then needsCancel
						// is cleared so later frames do not send another one.
						if (needsCancel) {
							scroller.needsCancel = false;
							long uptimeMillis = SystemClock.uptimeMillis();
							// action 3 is MotionEvent.ACTION_CANCEL
							MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0F, 0.0F, 0);
							targetView.onTouchEvent(cancelEvent);
							cancelEvent.recycle();
						}

						if (animator.lastDeltaTime == 0L) {
							throw new RuntimeException("Cannot compute scroll delta before calling start()");
						}
						long now = AnimationUtils.currentAnimationTimeMillis();
						float value = animator.getValueAt(now);
						long elapsed = now - animator.lastDeltaTime;
						animator.lastDeltaTime = now;
						// The factor 4v − 4v² is 0 at v = 0 and v = 1 and peaks at 1 when v = 0.5;
						// for example, with elapsed 16 ms, v 0.5 and targetVelocity 2, delta is
						// (int)(16 × 1 × 2) = 32.
						int delta = (int) (elapsed * (value * 4.0F + -4.0F * value * value) * animator.targetVelocity);
						ListScroller.scrollBy(scroller.scrollTarget, delta);
						WeakHashMap registry = ViewState.registry;
						ViewAnimations.postOnAnimation(targetView, this);
					}
				}

				return;
			}
			case 8:
				// See startDelegate for the checks made before the delegate starts.
				startDelegate();
				return;
			case 9:
				try {
					androidx.activity.g_2.f((ActivityHolder) this.target);
				} catch (IllegalStateException exception) {
					// Only the IllegalStateException with this exact message is swallowed; any
					// other message is rethrown.
					if (!TextUtils.equals(exception.getMessage(), "Can not perform this action after onSaveInstanceState")) {
						throw exception;
					}
				}

				return;
			case 10:
				((androidx.fragment.app.o_2) this.target).r0.onDismiss(((androidx.fragment.app.o_2) this.target).z0);
				return;
			case 11: {
				androidx.fragment.app.t_2 fragment = (androidx.fragment.app.t_2) this.target;
				// j() runs only when b0 is not null; otherwise nothing happens.
				if (fragment.b0 != null) {
					fragment.j();
				}

				return;
			}
			case 12:
				((androidx.fragment.app.K_2) this.target).y(true);
				return;
			case 13:
				// See dispatchPendingValue for the lock and swap order.
				this.dispatchPendingValue();
				return;
			case 14: {
				androidx.media.a_2 connection = (androidx.media.a_2) this.target;
				// Removes the entry keyed by the binder of the connection's Messenger.
				connection.d.d.remove(((Messenger) connection.b.a).getBinder());
				return;
			}
			case 15: {
				androidx.viewpager2.adapter.d_2 adapter = (androidx.viewpager2.adapter.d_2) this.target;
				// j is cleared before o() is called.
				adapter.j = false;
				adapter.o();
				return;
			}
			case 16:
				((DragHelper) this.target).setDragState(0);
				return;
			case 17: {
				StreamRequester requester = (StreamRequester) this.target;
				// stopTask runs on every path: after a successful request, after onFailure handles
				// an error, and before rethrowing when onFailure itself throws.
				TaskTracer.startTask();
				TaskTracer.instance.getClass();

				try {
					requester.call.request();
				} catch (Throwable error) {
					try {
						((RequestFailureHandler) requester).onFailure(error);
					} catch (Throwable failure) {
						TaskTracer.stopTask();
						throw failure;
					}
				}
				TaskTracer.stopTask();
				return;
			}
			case 18:
				((TerminationTask) this.target).listener.onTerminated();
				return;
			case 19:
				((DelayedCall) ((DelayedCallTask) this.target).call).drainPending();
				return;
			case 20: {
				// Both transport fields are cleared before shutdown is called, so the subchannel
				// no longer refers to the closing transport.
				SubchannelState subchannel = (SubchannelState) ((SubchannelTask) this.target).subchannel;
				ManagedTransport transport = subchannel.activeTransport;
				subchannel.pendingTransport = null;
				subchannel.activeTransport = null;
				transport.shutdown(CallStatus.unavailable.withDescription("InternalSubchannel closed transport due to address change"));
				return;
			}
			case 21:
				((ChannelController) ((ChannelTask) this.target).channel).reconnect();
				return;
			case 22: {
				ChannelController controller = ((IdleShutdownTask) this.target).channel;
				// Both timer fields are cleared once the idle timer is cancelled through k(), and
				// the name resolver is refreshed only if it was started.
				controller.syncContext.checkInContext();
				SyncContext syncContext = controller.syncContext;
				syncContext.checkInContext();
				Gj idleTimer = controller.idleTimer;
				if (idleTimer != null) {
					idleTimer.k();
					controller.idleTimer = null;
					controller.idleFuture = null;
				}

				syncContext.checkInContext();
				if (controller.resolverStarted) {
					controller.nameResolver.refresh();
				}

				return;
			}
			case 23:
				((ChannelReconnectTask) this.target).channel.reconnect();
				return;
			case 24: {
				SubchannelState subchannel = ((SubchannelShutdownTask) this.target).subchannel;
				CallStatus status = ChannelController.shutdownStatus;
				subchannel.getClass();
				// The shutdown is queued as task 18 on the subchannel's executor instead of
				// running inline on this thread.
				SubchannelTask task = new SubchannelTask(subchannel, 18, status);
				subchannel.executor.execute(task);
				return;
			}
			case 25:
				((IdleListenerTask) this.target).listener.onIdle();
				return;
			case 26: {
				RetryingStream stream = (RetryingStream) this.target;
				// A retry is scheduled only while the stream is still open.
				if (!stream.closed) {
					stream.retryTask.schedule();
				}

				return;
			}
			case 27: {
				RetryAttempt attempt = (RetryAttempt) this.target;
				RetryingStream stream = (RetryingStream) attempt.owner.stream;
				Substream substream = attempt.substream;
				MetadataKey retryKey = RetryingStream.retryKey;
				// Drains the attempt's substream on the stream that owns it.
				stream.drain(substream);
				return;
			}
			case 28: {
				RetryingStream stream = (RetryingStream) ((RetryTimerTask) this.target).stream;
				// Same open-stream check as task 26, reached through the timer task's stream.
				if (!stream.closed) {
					stream.retryTask.schedule();
				}

				return;
			}
			default:
				((com.bumptech.glide.g_2) this.target).e.m((com.bumptech.glide.g_2) this.target);
				return;
		}
	}
}
