package app.di;

import app.component.ComponentMarker;
import app.lifecycle.ViewModelFactoryEntryPoint;

/**
 * One switch provider per view model, all sharing this component. The ids here must match the
 * cases in ViewModelSwitchProvider.
 */
public final class ViewModelComponent implements ViewModelFactoryEntryPoint, ComponentMarker {
    public final SingletonComponent singletonComponent;
    public final ViewModelSwitchProvider mainViewModelProvider;
    public final ViewModelSwitchProvider secondSplashViewModelProvider;
    public final ViewModelSwitchProvider serverViewModelProvider;
    public final ViewModelSwitchProvider splashViewModelProvider;

    /**
     * The activityRetainedComponent argument is not stored.
     */
    public ViewModelComponent(SingletonComponent singletonComponent, ActivityRetainedComponent activityRetainedComponent) {
        this.singletonComponent = singletonComponent;
        this.mainViewModelProvider = new ViewModelSwitchProvider(singletonComponent, this, 0);
        this.secondSplashViewModelProvider = new ViewModelSwitchProvider(singletonComponent, this, 1);
        this.serverViewModelProvider = new ViewModelSwitchProvider(singletonComponent, this, 2);
        this.splashViewModelProvider = new ViewModelSwitchProvider(singletonComponent, this, 3);
    }
}
