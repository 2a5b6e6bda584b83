package app.network;

/**
 * The network module instance of the singleton component; SwitchingProvider builds the OkHttp and
 * Retrofit bindings in its name.
 */
public final class NetworkModule {
}
