/*
 * Builds every app-wide object of the injection graph on demand, choosing what to build by the
 * integer id it was created with. Each case reads its dependencies through the
 * SingletonComponent's provider fields, so one request walks a chain. The FCM use case (0) needs
 * the repository (1), which needs the remote (2) and local (8) sources. The remote source needs
 * the API service (3), which needs Retrofit (4); Retrofit is built from the OkHttp client (5) and
 * the base URL (7), and the client needs the disk cache (6). The settings, connection status and
 * operator chains follow the same shape through the shared API service and the IO dispatcher (12).
 */
package app.di;

import android.content.Context;

import app.adapter.ApiCallAdapterFactory;
import app.api.ApiService;
import app.checks.DebugUtils;
import app.coroutines.IoDispatcher;
import app.data.local.OperatorLocalDataSourceImpl;
import app.data.repository.ConnectionStatusRepositoryImpl;
import app.data.repository.FcmRepositoryImpl;
import app.data.repository.OperatorRepositoryImpl;
import app.data.repository.SettingsConfigRepositoryImpl;
import app.data.source.ConnectionStatusRemoteDataSourceImpl;
import app.data.source.FcmLocalDataSourceImpl;
import app.data.source.FcmRemoteDataSourceImpl;
import app.data.source.OperatorRemoteDataSourceImpl;
import app.data.source.SettingsConfigLocalDataSourceImpl;
import app.data.source.SettingsConfigRemoteDataSourceImpl;
import app.dns.DnsResolver;
import app.domain.AppSettingsUseCase;
import app.domain.ConnectionStatusUseCase;
import app.domain.FcmUseCase;
import app.domain.OperatorUseCase;
import app.domain.SettingsConfigFlowUseCase;
import app.domain.SettingsConfigUseCase;
import javax.inject.Provider;
import com.google.gson.Gson;
import retrofit2.converter.gson.GsonConverterFactory;
import app.network.NetworkModule;
import app.network.RequestInterceptor;
import app.network.ResponseInterceptor;
import dagger.internal.Preconditions;
import app.prefs.PrefKey;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import app.util.ModelConverter;
import app.util.AppModule;
import app.util.ModelMapper;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public final class SwitchingProvider implements Provider {
    public final SingletonComponent component;
    /**
     * Selects the case in get. Valid ids are 0 to 22; any other value throws AssertionError
     * carrying the id.
     */
    public final int providerId;

    public SwitchingProvider(SingletonComponent singletonComponent, int providerId) {
        this.component = singletonComponent;
        this.providerId = providerId;
    }

    /**
     * Nothing is cached here: each call of get runs its case again and constructs a new object.
     * Any sharing of instances depends on how the component's provider fields wrap this class.
     */
    @Override
    public final Object get() {
        SingletonComponent singletonComponent = this.component;
        switch (this.providerId) {
            case 0: {
                AppModule modelHelpers = singletonComponent.appModule;
                FcmRepositoryImpl fcmRepository = (FcmRepositoryImpl) singletonComponent.fcmRepositoryProvider.get();
                // Calling getClass on the module only checks it for null: a null AppModule throws
                // NullPointerException here before anything is constructed. The same call recurs
                // in every case.
                modelHelpers.getClass();
                DebugUtils.checkNotNullParameter("fcmRepositoryImpl", fcmRepository);
                return new FcmUseCase(fcmRepository);
            }
            case 1: {
                AppModule modelHelpers = singletonComponent.appModule;
                FcmRemoteDataSourceImpl remoteDataSource = (FcmRemoteDataSourceImpl) singletonComponent.fcmRemoteDataSourceProvider.get();
                FcmLocalDataSourceImpl localDataSource = (FcmLocalDataSourceImpl) singletonComponent.fcmLocalDataSourceProvider.get();
                modelHelpers.getClass();
                DebugUtils.checkNotNullParameter("fcmRemoteDataSourceImpl", remoteDataSource);
                DebugUtils.checkNotNullParameter("fcmLocalDataSourceImpl", localDataSource);
                return new FcmRepositoryImpl(remoteDataSource, localDataSource);
            }
            case 2: {
                AppModule modelHelpers = singletonComponent.appModule;
                // Cases 2, 11, 17 and 19 each read apiServiceProvider, so every remote data source
                // talks through the ApiService that provider returns.
                ApiService apiService = (ApiService) singletonComponent.apiServiceProvider.get();
                modelHelpers.getClass();
                DebugUtils.checkNotNullParameter("apiService", apiService);
                return new FcmRemoteDataSourceImpl(apiService);
            }
            case 3: {
                NetworkModule networkModule = singletonComponent.networkModule;
                Retrofit restClient = (Retrofit) singletonComponent.retrofitProvider.get();
                networkModule.getClass();
                DebugUtils.checkNotNullParameter("retrofit", restClient);
                // Retrofit can only proxy interfaces, so a class here fails at once with
                // IllegalArgumentException.
                if (!ApiService.class.isInterface()) {
                    throw new IllegalArgumentException("API declarations must be interfaces.");
                }
                // Breadth-first walk over ApiService and every interface it extends. Each
                // interface taken off the queue must declare no type parameters, and then its own
                // super-interfaces are queued. For example, if ApiService extended a generic
                // Base<T>, the message would name Base and add that it is an interface of
                // ApiService.
                ArrayDeque arrayDeque = new ArrayDeque(1);
                arrayDeque.add(ApiService.class);
                while (!arrayDeque.isEmpty()) {
                    Class cls = (Class) arrayDeque.removeFirst();
                    if (cls.getTypeParameters().length > 0) {
                        StringBuilder sb = new StringBuilder("Type parameters are unsupported on ");
                        sb.append(cls.getName());
                        if (cls != ApiService.class) {
                            sb.append(" which is an interface of ");
                            sb.append(ApiService.class.getName());
                        }
                        throw new IllegalArgumentException(sb.toString());
                    }
                    Collections.addAll(arrayDeque, cls.getInterfaces());
                }
                // Retrofit returns a dynamic proxy whose methods become HTTP calls, using the
                // converter and call adapter set up in case 4.
                Object newProxyInstance = restClient.create(ApiService.class);
                DebugUtils.checkNotNullExpressionValue("create(...)", newProxyInstance);
                return (ApiService) newProxyInstance;
            }
            case 4: {
                NetworkModule networkModule = singletonComponent.networkModule;
                OkHttpClient okHttpClient = (OkHttpClient) singletonComponent.okHttpClientProvider.get();
                String baseUrl = (String) singletonComponent.baseUrlProvider.get();
                networkModule.getClass();
                DebugUtils.checkNotNullParameter("okHttpClient", okHttpClient);
                DebugUtils.checkNotNullParameter("baseUrl", baseUrl);
                ArrayList converterFactories = new ArrayList();
                ArrayList callAdapterFactories = new ArrayList();
                // HttpUrl.get throws IllegalArgumentException for a string that is not a valid
                // http or https URL, so a malformed stored base URL fails here.
                HttpUrl httpUrl = HttpUrl.get(baseUrl);
                Objects.requireNonNull(httpUrl, "baseUrl == null");
                // A base URL that ends in a slash has an empty last path segment. A path of /api/
                // yields the segments api and an empty string, so it passes; /api yields only api
                // and is rejected. A root path of / yields one empty segment and passes.
                List<String> list = httpUrl.pathSegments();
                if (!"".equals(list.get(list.size() - 1))) {
                    throw new IllegalArgumentException("baseUrl must end in /: " + httpUrl);
                }
                // A default Gson instance decodes the bodies. It is the only converter added, and
                // ApiCallAdapterFactory is the only call adapter added besides the ones Retrofit
                // supplies itself.
                Gson jsonMapper = new Gson();
                converterFactories.add(GsonConverterFactory.create(jsonMapper));
                callAdapterFactories.add(new ApiCallAdapterFactory());
                // The lists are filled first and then copied into the builder, so the order of
                // each list is the order in which Retrofit consults those factories.
                Retrofit.Builder builder = new Retrofit.Builder().client(okHttpClient).baseUrl(httpUrl);
                for (Object factory : converterFactories) {
                    builder.addConverterFactory((Converter.Factory) factory);
                }
                for (Object factory : callAdapterFactories) {
                    builder.addCallAdapterFactory((CallAdapter.Factory) factory);
                }
                return builder.build();
            }
            case 5: {
                NetworkModule networkModule = singletonComponent.networkModule;
                Cache cache = (Cache) singletonComponent.cacheProvider.get();
                networkModule.getClass();
                DebugUtils.checkNotNullParameter("cache", cache);
                // A new client is built each time this case runs, with the disk cache from case 6
                // and 30-second connect, read and write timeouts.
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.cache(cache);
                TimeUnit timeUnit = TimeUnit.SECONDS;
                builder.connectTimeout(30L, timeUnit);
                // A DnsResolver replaces the system lookup for this client's host resolution.
                builder.dns(new DnsResolver(11));
                builder.readTimeout(30L, timeUnit);
                builder.writeTimeout(30L, timeUnit);
                // Application interceptors run in the order they were added, so RequestInterceptor
                // sees each request before ResponseInterceptor does.
                builder.addInterceptor(new RequestInterceptor());
                builder.addInterceptor(new ResponseInterceptor());
                OkHttpClient okHttpClient = builder.build();
                Preconditions.checkNotNullFromProvides(okHttpClient);
                return okHttpClient;
            }
            case 6: {
                NetworkModule networkModule = singletonComponent.networkModule;
                Context context = singletonComponent.applicationModule.context;
                Preconditions.checkNotNullFromProvides(context);
                networkModule.getClass();
                // getDir with mode 0 (MODE_PRIVATE) returns a private directory in the app's data
                // area, creating it if needed. Android names that directory with an app_ prefix.
                File dir = context.getDir("_okhttp_cache", 0);
                DebugUtils.checkNotNull(dir);
                // The cache limit is 1073741824 bytes, which is 1024 × 1024 × 1024, one gibibyte;
                // okhttp evicts entries beyond it.
                return new Cache(dir, 1073741824L);
            }
            case 7: {
                NetworkModule networkModule = singletonComponent.networkModule;
                networkModule.getClass();
                // The base URL is read from preferences when this case runs, so Retrofit in case 4
                // is built with the value stored at that moment.
                String string = PrefKey.BASE_URL.getString();
                DebugUtils.checkNotNull(string);
                return string;
            }
            case 8: {
                AppModule modelHelpers = singletonComponent.appModule;
                modelHelpers.getClass();
                return new FcmLocalDataSourceImpl();
            }
            case 9: {
                AppModule modelHelpers = singletonComponent.appModule;
                SettingsConfigRepositoryImpl settingsConfigRepository = (SettingsConfigRepositoryImpl) singletonComponent.settingsConfigRepositoryProvider.get();
                modelHelpers.getClass();
                DebugUtils.checkNotNullParameter("settingsConfigRepositoryImpl", settingsConfigRepository);
                return new SettingsConfigUseCase(settingsConfigRepository);
            }
            case 10: {
                AppModule modelHelpers = singletonComponent.appModule;
                SettingsConfigRemoteDataSourceImpl remoteDataSource = (SettingsConfigRemoteDataSourceImpl) singletonComponent.settingsConfigRemoteDataSourceProvider.get();
                SettingsConfigLocalDataSourceImpl localDataSource = (SettingsConfigLocalDataSourceImpl) singletonComponent.settingsConfigLocalDataSourceProvider.get();
                modelHelpers.getClass();
                DebugUtils.checkNotNullParameter("settingsConfigRemoteDataSourceImpl", remoteDataSource);
                DebugUtils.checkNotNullParameter("settingsConfigLocalDataSourceImpl", localDataSource);
                return new SettingsConfigRepositoryImpl(remoteDataSource, localDataSource);
            }
            case 11: {
                AppModule modelHelpers = singletonComponent.appModule;
                ApiService apiService = (ApiService) singletonComponent.apiServiceProvider.get();
                // The IO dispatcher comes from case 12, which constructs a new IoDispatcher with
                // no arguments.
                IoDispatcher ioDispatcher = (IoDispatcher) singletonComponent.ioDispatcherProvider.get();
                // ModelConverter and AppModule are constructed here instead of being taken from
                // the component, so this data source gets its own instances.
                ModelConverter modelConverter = new ModelConverter(12);
                AppModule helpers = new AppModule();
                modelHelpers.getClass();
                DebugUtils.checkNotNullParameter("apiService", apiService);
                DebugUtils.checkNotNullParameter("ioDispatcher", ioDispatcher);
                return new SettingsConfigRemoteDataSourceImpl(apiService, ioDispatcher, modelConverter, helpers);
            }
            case 12: {
                AppModule modelHelpers = singletonComponent.appModule;
                modelHelpers.getClass();
                return new IoDispatcher();
            }
            case 13: {
                AppModule modelHelpers = singletonComponent.appModule;
                modelHelpers.getClass();
                return new SettingsConfigLocalDataSourceImpl();
            }
            case 14: {
                AppModule modelHelpers = singletonComponent.appModule;
                SettingsConfigRepositoryImpl settingsConfigRepository = (SettingsConfigRepositoryImpl) singletonComponent.settingsConfigRepositoryProvider.get();
                modelHelpers.getClass();
                DebugUtils.checkNotNullParameter("settingsConfigRepositoryImpl", settingsConfigRepository);
                return new SettingsConfigFlowUseCase(settingsConfigRepository);
            }
            case 15: {
                AppModule modelHelpers = singletonComponent.appModule;
                ConnectionStatusRepositoryImpl connectionStatusRepository = (ConnectionStatusRepositoryImpl) singletonComponent.connectionStatusRepositoryProvider.get();
                modelHelpers.getClass();
                DebugUtils.checkNotNullParameter("connectionStatusRepositoryImpl", connectionStatusRepository);
                return new ConnectionStatusUseCase(connectionStatusRepository);
            }
            case 16: {
                AppModule modelHelpers = singletonComponent.appModule;
                ConnectionStatusRemoteDataSourceImpl remoteDataSource = (ConnectionStatusRemoteDataSourceImpl) singletonComponent.connectionStatusRemoteDataSourceProvider.get();
                modelHelpers.getClass();
                DebugUtils.checkNotNullParameter("connectionStatusRemoteDataSourceImpl", remoteDataSource);
                return new ConnectionStatusRepositoryImpl(remoteDataSource);
            }
            case 17: {
                AppModule modelHelpers = singletonComponent.appModule;
                ApiService apiService = (ApiService) singletonComponent.apiServiceProvider.get();
                modelHelpers.getClass();
                DebugUtils.checkNotNullParameter("apiService", apiService);
                return new ConnectionStatusRemoteDataSourceImpl(apiService);
            }
            case 18: {
                AppModule modelHelpers = singletonComponent.appModule;
                OperatorRemoteDataSourceImpl remoteDataSource = (OperatorRemoteDataSourceImpl) singletonComponent.operatorRemoteDataSourceProvider.get();
                OperatorLocalDataSourceImpl localDataSource = (OperatorLocalDataSourceImpl) singletonComponent.operatorLocalDataSourceProvider.get();
                modelHelpers.getClass();
                DebugUtils.checkNotNullParameter("operatorRemoteDataSourceImpl", remoteDataSource);
                DebugUtils.checkNotNullParameter("operatorLocalDataSourceImpl", localDataSource);
                return new OperatorRepositoryImpl(remoteDataSource, localDataSource);
            }
            case 19: {
                AppModule modelHelpers = singletonComponent.appModule;
                ApiService apiService = (ApiService) singletonComponent.apiServiceProvider.get();
                IoDispatcher ioDispatcher = (IoDispatcher) singletonComponent.ioDispatcherProvider.get();
                // As in case 11, the mapper is a new local object, not one taken from a component
                // provider.
                ModelMapper modelMapper = new ModelMapper(12);
                modelHelpers.getClass();
                DebugUtils.checkNotNullParameter("apiService", apiService);
                DebugUtils.checkNotNullParameter("ioDispatcher", ioDispatcher);
                return new OperatorRemoteDataSourceImpl(apiService, ioDispatcher, modelMapper);
            }
            case 20: {
                AppModule modelHelpers = singletonComponent.appModule;
                modelHelpers.getClass();
                return new OperatorLocalDataSourceImpl();
            }
            case 21: {
                AppModule modelHelpers = singletonComponent.appModule;
                // Unlike the other use cases, this one gets a repository built right here from the
                // two operator source providers, not the one from operatorRepositoryProvider (case
                // 18).
                OperatorRepositoryImpl operatorRepository = new OperatorRepositoryImpl((OperatorRemoteDataSourceImpl) singletonComponent.operatorRemoteDataSourceProvider.get(), (OperatorLocalDataSourceImpl) singletonComponent.operatorLocalDataSourceProvider.get());
                modelHelpers.getClass();
                return new OperatorUseCase(operatorRepository);
            }
            case 22: {
                AppModule modelHelpers = singletonComponent.appModule;
                // Cases 9, 14 and 22 all read settingsConfigRepositoryProvider, so the three
                // settings use cases share whatever repository that provider returns.
                SettingsConfigRepositoryImpl settingsConfigRepository = (SettingsConfigRepositoryImpl) singletonComponent.settingsConfigRepositoryProvider.get();
                modelHelpers.getClass();
                DebugUtils.checkNotNullParameter("settingsConfigRepositoryImpl", settingsConfigRepository);
                return new AppSettingsUseCase(settingsConfigRepository);
            }
            default:
                throw new AssertionError(this.providerId);
        }
    }
}
