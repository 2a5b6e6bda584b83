/*
 * Declares getters for the registry, clock, task executor, Android context and settings that
 * components share.
 */
package app.dispatch;

import android.content.Context;

import util.TimeSource;

public interface ComponentAccessor
{
    public Registry getRegistry();

    public TimeSource getClock();

    public TaskExecutor getExecutor();

    public Context getContext();

    public Settings getSettings();

}
