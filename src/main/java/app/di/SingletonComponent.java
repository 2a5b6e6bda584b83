/*
 * Root of the application's injection graph. It holds the application context module, the app
 * module, the network module and one provider per app-wide object, from the HTTP cache through
 * Retrofit and the API service to the data sources, repositories and use cases. Each provider is
 * made by ProviderFactory from this component and an integer id. That id matches the
 * SwitchingProvider case that builds the same type, and that case reads its dependencies through
 * the other fields here. Child components are reached through retainedComponentBuilder.
 */
package app.di;

import dagger.hilt.internal.GeneratedComponent;
import app.dispatch.ApplicationContextModule;
import javax.inject.Provider;
import app.network.NetworkModule;
import app.util.AppModule;

public final class SingletonComponent implements AppEntryPoint, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, GeneratedComponent {
    public final SingletonComponent self;
    public final ApplicationContextModule applicationModule;
    public final AppModule appModule;
    public final NetworkModule networkModule;
    public final Provider cacheProvider;
    public final Provider okHttpClientProvider;
    public final Provider baseUrlProvider;
    public final Provider retrofitProvider;
    public final Provider apiServiceProvider;
    public final Provider fcmRemoteDataSourceProvider;
    public final Provider fcmLocalDataSourceProvider;
    public final Provider fcmRepositoryProvider;
    public final Provider fcmUseCaseProvider;
    public final Provider ioDispatcherProvider;
    public final Provider settingsConfigRemoteDataSourceProvider;
    public final Provider settingsConfigLocalDataSourceProvider;
    public final Provider settingsConfigRepositoryProvider;
    public final Provider settingsConfigUseCaseProvider;
    public final Provider settingsConfigFlowUseCaseProvider;
    public final Provider connectionStatusRemoteDataSourceProvider;
    public final Provider connectionStatusRepositoryProvider;
    public final Provider connectionStatusUseCaseProvider;
    public final Provider operatorRemoteDataSourceProvider;
    public final Provider operatorLocalDataSourceProvider;
    public final Provider operatorRepositoryProvider;
    public final Provider operatorUseCaseProvider;
    public final Provider appSettingsUseCaseProvider;

    /**
     * The parameter named modelHelpers is the AppModule that the use case and data source cases in
     * SwitchingProvider check for null before they build anything.
     */
    public SingletonComponent(NetworkModule networkModule, ApplicationContextModule applicationContextModule, AppModule modelHelpers) {
        this.self = this;
        this.applicationModule = applicationContextModule;
        this.appModule = modelHelpers;
        this.networkModule = networkModule;
        // Example of the id mapping: cacheProvider gets 6, and SwitchingProvider case 6 builds the
        // okhttp Cache; okHttpClientProvider gets 5, and case 5 reads cacheProvider.
        // SwitchingProvider has cases only for ids 0 to 22.
        this.cacheProvider = ProviderFactory.create(this, 6);
        this.okHttpClientProvider = ProviderFactory.create(this, 5);
        this.baseUrlProvider = ProviderFactory.create(this, 7);
        this.retrofitProvider = ProviderFactory.create(this, 4);
        this.apiServiceProvider = ProviderFactory.create(this, 3);
        this.fcmRemoteDataSourceProvider = ProviderFactory.create(this, 2);
        this.fcmLocalDataSourceProvider = ProviderFactory.create(this, 8);
        this.fcmRepositoryProvider = ProviderFactory.create(this, 1);
        this.fcmUseCaseProvider = ProviderFactory.create(this, 0);
        this.ioDispatcherProvider = ProviderFactory.create(this, 12);
        this.settingsConfigRemoteDataSourceProvider = ProviderFactory.create(this, 11);
        this.settingsConfigLocalDataSourceProvider = ProviderFactory.create(this, 13);
        this.settingsConfigRepositoryProvider = ProviderFactory.create(this, 10);
        this.settingsConfigUseCaseProvider = ProviderFactory.create(this, 9);
        this.settingsConfigFlowUseCaseProvider = ProviderFactory.create(this, 14);
        this.connectionStatusRemoteDataSourceProvider = ProviderFactory.create(this, 17);
        this.connectionStatusRepositoryProvider = ProviderFactory.create(this, 16);
        this.connectionStatusUseCaseProvider = ProviderFactory.create(this, 15);
        this.operatorRemoteDataSourceProvider = ProviderFactory.create(this, 19);
        this.operatorLocalDataSourceProvider = ProviderFactory.create(this, 20);
        this.operatorRepositoryProvider = ProviderFactory.create(this, 18);
        // Id 21 builds its own OperatorRepositoryImpl from the two operator source providers
        // instead of reading operatorRepositoryProvider (id 18). The operator use case therefore
        // holds a different repository object from the one the view models take from id 18.
        this.operatorUseCaseProvider = ProviderFactory.create(this, 21);
        this.appSettingsUseCaseProvider = ProviderFactory.create(this, 22);
    }

    @Override
    public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // Every call returns a new retained-component builder bound to this component.
        return new ComponentBuilders.ActivityRetainedCBuilder(this);
    }
}
