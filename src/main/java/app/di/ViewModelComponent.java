/*
 * Builds the view models of one ViewModel scope. It creates one ViewModelSwitchProvider per
 * supported class, numbered 0 to 3, and exposes them to Hilt's view model factory as a map keyed
 * by class. No view model here uses assisted injection.
 */
package app.di;

import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;

import androidx.lifecycle.ViewModel;

import com.pelderio.v2ray.app.ui.home.MainViewModel;
import com.pelderio.v2ray.app.ui.servers.ServerViewModel;
import com.pelderio.v2ray.app.ui.splash.SecondSplashViewModel;
import com.pelderio.v2ray.app.ui.splash.SplashViewModel;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

public final class ViewModelComponent implements HiltViewModelFactory.ViewModelFactoriesEntryPoint, dagger.hilt.android.components.ViewModelComponent, GeneratedComponent {
    public final SingletonComponent singletonComponent;
    public final ViewModelSwitchProvider mainViewModelProvider;
    public final ViewModelSwitchProvider secondSplashViewModelProvider;
    public final ViewModelSwitchProvider serverViewModelProvider;
    public final ViewModelSwitchProvider splashViewModelProvider;

    /**
     * Each provider gets the same singleton component and this component, so its case can read the
     * app-wide providers either directly or through this.singletonComponent.
     */
    public ViewModelComponent(SingletonComponent singletonComponent, ActivityRetainedComponent activityRetainedComponent) {
        this.singletonComponent = singletonComponent;
        this.mainViewModelProvider = new ViewModelSwitchProvider(singletonComponent, this, 0);
        this.secondSplashViewModelProvider = new ViewModelSwitchProvider(singletonComponent, this, 1);
        this.serverViewModelProvider = new ViewModelSwitchProvider(singletonComponent, this, 2);
        this.splashViewModelProvider = new ViewModelSwitchProvider(singletonComponent, this, 3);
    }

    @Override
    public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
        // A new map is built on each call. Every entry is a lambda that defers to a switch
        // provider, so a view model is constructed only when the factory calls get on its entry,
        // and each such get constructs another one.
        Map<Class<?>, Provider<ViewModel>> providers = new HashMap<>();
        providers.put(MainViewModel.class, () -> (ViewModel) mainViewModelProvider.get());
        providers.put(SecondSplashViewModel.class, () -> (ViewModel) secondSplashViewModelProvider.get());
        providers.put(ServerViewModel.class, () -> (ViewModel) serverViewModelProvider.get());
        providers.put(SplashViewModel.class, () -> (ViewModel) splashViewModelProvider.get());
        return providers;
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        return Collections.emptyMap();
    }
}
