/*
 * Runs one of two deferred updates on a PendingValueHolder: mode 0 copies pendingValue into
 * currentValue, and any other mode clears pendingValue.
 */
package app.dispatch;

public final class DeferredAssignRunnable implements Runnable {
	public final PendingValueHolder owner;
	public final int mode;

	public DeferredAssignRunnable(PendingValueHolder owner, int mode) {
		this.mode = mode;
		this.owner = owner;
	}

	@Override
	public final void run() {
		switch (this.mode) {
			case 0:
				PendingValueHolder holder = this.owner;
				holder.currentValue = holder.pendingValue;
				return;
			default:
				this.owner.pendingValue = null;
		}
	}
}
