/*
 * Constructs the four Hilt view models, choosing one by the id set in ViewModelComponent: 0 main,
 * 1 second splash, 2 server, 3 splash. Each case resolves the Application from the stored
 * application context and checks it is non-null. It then passes it along with use cases and the
 * operator repository taken from the singleton component's providers. Every call of get creates a
 * new view model.
 */
package app.di;

import android.app.Application;

import dagger.hilt.android.internal.Contexts;
import app.data.repository.OperatorRepositoryImpl;
import app.domain.AppSettingsUseCase;
import app.domain.ConnectionStatusUseCase;
import app.domain.FcmUseCase;
import app.domain.OperatorUseCase;
import app.domain.SettingsConfigFlowUseCase;
import app.domain.SettingsConfigUseCase;
import javax.inject.Provider;
import app.operators.OperatorListLoader;
import dagger.internal.Preconditions;

import com.pelderio.v2ray.app.ui.home.MainViewModel;
import com.pelderio.v2ray.app.ui.servers.ServerViewModel;
import com.pelderio.v2ray.app.ui.splash.SecondSplashViewModel;
import com.pelderio.v2ray.app.ui.splash.SplashViewModel;

public final class ViewModelSwitchProvider implements Provider {
    public final SingletonComponent component;
    public final ViewModelComponent factoryComponent;
    /**
     * Must be 0 to 3; any other id throws AssertionError carrying the id.
     */
    public final int providerId;

    public ViewModelSwitchProvider(SingletonComponent singletonComponent, ViewModelComponent viewModelComponent, int providerId) {
        this.component = singletonComponent;
        this.factoryComponent = viewModelComponent;
        this.providerId = providerId;
    }

    @Override
    public final Object get() {
        SingletonComponent singletonComponent = this.component;
        switch (this.providerId) {
            case 0:
                // checkNotNullFromProvides throws NullPointerException if no Application comes
                // back for the stored context.
                Application mainApplication = Contexts.getApplication(singletonComponent.applicationModule.context);
                Preconditions.checkNotNullFromProvides(mainApplication);
                // MainViewModel receives five dependencies from the singleton providers. The
                // settings use case and the flow use case both sit on
                // settingsConfigRepositoryProvider.
                return new MainViewModel(mainApplication, (FcmUseCase) singletonComponent.fcmUseCaseProvider.get(), (SettingsConfigUseCase) singletonComponent.settingsConfigUseCaseProvider.get(), (SettingsConfigFlowUseCase) singletonComponent.settingsConfigFlowUseCaseProvider.get(), (ConnectionStatusUseCase) singletonComponent.connectionStatusUseCaseProvider.get(), (OperatorRepositoryImpl) singletonComponent.operatorRepositoryProvider.get());
            case 1:
                Application secondSplashApplication = Contexts.getApplication(singletonComponent.applicationModule.context);
                Preconditions.checkNotNullFromProvides(secondSplashApplication);
                return new SecondSplashViewModel(secondSplashApplication, (OperatorRepositoryImpl) singletonComponent.operatorRepositoryProvider.get());
            case 2:
                Application serverApplication = Contexts.getApplication(singletonComponent.applicationModule.context);
                Preconditions.checkNotNullFromProvides(serverApplication);
                OperatorUseCase operatorUseCase = (OperatorUseCase) singletonComponent.operatorUseCaseProvider.get();
                // factoryComponent.singletonComponent is the same object as component, because
                // ViewModelComponent passes one singleton component to both. This is therefore the
                // same repository provider that the other cases read directly.
                OperatorRepositoryImpl operatorRepository = (OperatorRepositoryImpl) this.factoryComponent.singletonComponent.operatorRepositoryProvider.get();
                // A new OperatorListLoader is made for each view model, wrapping that repository.
                return new ServerViewModel(serverApplication, operatorUseCase, new OperatorListLoader(operatorRepository));
            case 3:
                Application splashApplication = Contexts.getApplication(singletonComponent.applicationModule.context);
                Preconditions.checkNotNullFromProvides(splashApplication);
                return new SplashViewModel(splashApplication, (AppSettingsUseCase) singletonComponent.appSettingsUseCaseProvider.get(), (OperatorRepositoryImpl) singletonComponent.operatorRepositoryProvider.get());
            default:
                throw new AssertionError(this.providerId);
        }
    }
}
