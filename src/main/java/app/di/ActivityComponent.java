package app.di;

import app.ads.MenuAction;

import app.component.ComponentMarker;

import app.frame.FrameInjector;

import app.host.HostInjector;

import app.ip.IpActivityInjector;

import app.lifecycle.ActivityViewModelEntryPoint;

import app.page.PageInjector;

import app.panel.PanelInjector;

import app.screen.ScreenInjector;

import app.ui.servers.ServerActivityInjector;

import app.splash.StateHandler;
import app.splash.MainFailureCoroutine;

import app.view.ViewInjector;

/**
 * Activity-scoped component. It holds the singleton and activity-retained components it was
 * created from.
 */
public final class ActivityComponent implements ScreenInjector, IpActivityInjector, PageInjector, MenuAction, PanelInjector, ViewInjector, ServerActivityInjector, FrameInjector, StateHandler, MainFailureCoroutine, HostInjector, ActivityViewModelEntryPoint, dagger.hilt.android.internal.managers.g_2, ComponentMarker {
    public final ActivityComponent self = this;
    public final SingletonComponent singletonComponent;
    public final ActivityRetainedComponent activityRetainedComponent;

    public ActivityComponent(SingletonComponent singletonComponent, ActivityRetainedComponent activityRetainedComponent) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }
}
