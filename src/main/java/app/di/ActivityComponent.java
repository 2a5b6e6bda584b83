/*
 * Activity-level node of the injection graph: it holds the app-wide SingletonComponent and the
 * ActivityRetainedComponent it was built under, and passes both down to the builders it hands out.
 * Activities get from it a factory that sends the four listed view model classes to the ViewModel
 * builder. Views get a builder that carries only the singleton component.
 */
package app.di;

import app.ads.MainActivityInjector;

import dagger.hilt.internal.GeneratedComponent;

import com.pelderio.v2ray.app.ui.setting.SettingActivityInjector;

import com.pelderio.v2ray.app.ui.support.SupportActivityInjector;

import app.ip.ConnectionStatusActivityInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import com.pelderio.v2ray.app.ui.faq.FaqActivityInjector;

import com.pelderio.v2ray.app.ui.perapp.PerAppProxyActivityInjector;

import com.pelderio.v2ray.app.ui.about.AboutActivityInjector;

import app.ui.servers.ServerActivityInjector;

import app.splash.SecondSplashActivityInjector;
import app.splash.SplashActivityInjector;

import com.pelderio.v2ray.app.ui.privacy.PrivacyActivityInjector;

import com.pelderio.v2ray.app.ui.home.MainViewModel;
import com.pelderio.v2ray.app.ui.servers.ServerViewModel;
import com.pelderio.v2ray.app.ui.splash.SecondSplashViewModel;
import com.pelderio.v2ray.app.ui.splash.SplashViewModel;

import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

import java.util.HashMap;
import java.util.Map;

public final class ActivityComponent implements AboutActivityInjector, ConnectionStatusActivityInjector, FaqActivityInjector, MainActivityInjector, PerAppProxyActivityInjector, PrivacyActivityInjector, ServerActivityInjector, SettingActivityInjector, SecondSplashActivityInjector, SplashActivityInjector, SupportActivityInjector, DefaultViewModelFactories.ActivityEntryPoint, dagger.hilt.android.internal.managers.ViewComponentManager.ViewComponentBuilderEntryPoint, dagger.hilt.android.components.ActivityComponent, GeneratedComponent {
    public final ActivityComponent self = this;
    public final SingletonComponent singletonComponent;
    public final ActivityRetainedComponent activityRetainedComponent;

    public ActivityComponent(SingletonComponent singletonComponent, ActivityRetainedComponent activityRetainedComponent) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    /** The view models Hilt makes, by class; the others come from the activity's own factory. */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // A new map is built on each call, and every value is true, so only membership counts. Its
        // keys match the four classes that ViewModelComponent.getHiltViewModelMap supplies
        // providers for.
        Map<Class<?>, Boolean> keys = new HashMap<>();
        keys.put(MainViewModel.class, true);
        keys.put(SecondSplashViewModel.class, true);
        keys.put(ServerViewModel.class, true);
        keys.put(SplashViewModel.class, true);
        // The ViewModel builder receives both parents, so view models built through it read the
        // same singleton providers that this activity reaches.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(keys, new ComponentBuilders.ViewModelCBuilder(singletonComponent, activityRetainedComponent));
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
        // Only the singleton component goes to the view builder; the activity-retained component
        // is not passed on.
        return new ComponentBuilders.ViewCBuilder(singletonComponent);
    }
}
