/*
 * Robolectric tests that build the singleton component against an in-process HTTPS backend and
 * call each use case through its provider: FCM token upload, settings fetch and local save,
 * connection status report, the encrypted operator list, and advertise info. The backend is
 * started once for the class on a free port, and its per-device maps (tokens, statuses,
 * advertised) show what the app sent. Each test rebuilds the component after writing the base URL
 * and device id to preferences. One test rebuilds it against a missing path to check how HTTP
 * errors reach callers.
 */
package app.domain

import app.data.repository.OperatorRepositoryImpl
import app.data.repository.SettingsConfigRepositoryImpl
import app.di.SingletonComponent
import app.dispatch.ApplicationContextModule
import app.network.NetworkModule
import app.prefs.PrefKey
import app.util.AppModule
import backend.BackendServer
import com.pelderio.v2ray.app.utils.DeviceUtils
import java.io.IOException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.ConscryptMode

/**
 * Each use case of the singleton component against the backend stand-in on a free port. Conscrypt
 * stays off: installed first, it breaks the JDK TLS that the in-process server runs on.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class BackendUseCasesTest {
    private lateinit var component: SingletonComponent

    private fun build(baseUrl: String) {
        // The preferences are written before the component is built, so anything read at build
        // time sees this test's base URL and device id.
        PrefKey.BASE_URL.setString(baseUrl)
        PrefKey.UNIQUE_DEVICE_ID.setString("device-1")
        val app = RuntimeEnvironment.getApplication()
        component = SingletonComponent(NetworkModule(), ApplicationContextModule(app), AppModule())
    }

    @Before
    fun setUp() = build("https://localhost:" + backend.port())

    @Test
    fun fcmTokenIsStoredByTheServer() = runBlocking {
        PrefKey.FCM_TOKEN.setString("token-1")
        val result = (component.fcmUseCaseProvider.get() as FcmUseCase)()
        assertEquals(200, result.code)
        // The server files the token under the device id written in build, so "device-1" is the
        // key to look up.
        assertEquals("token-1", backend.tokens["device-1"]!!.get("token").asString)
    }

    @Test
    fun settingsAreFetchedAndSavedForTheMainScreen() = runBlocking {
        val settings = (component.settingsConfigUseCaseProvider.get() as SettingsConfigUseCase)().first()
        assertEquals("https://t.me/example_vpn", settings.general.telegram)
        assertEquals(1.9f, settings.update.version)
        (component.settingsConfigFlowUseCaseProvider.get() as SettingsConfigFlowUseCase)(settings)
        val repository = component.settingsConfigRepositoryProvider.get() as SettingsConfigRepositoryImpl
        // Reading the settings back from the DAO shows that the flow use case saved exactly what
        // the fetch returned.
        assertEquals(settings, repository.localSource.settingsDao.getSettings().first())
    }

    @Test
    fun connectionStatusIsStoredByTheServer() = runBlocking {
        val result = (component.connectionStatusUseCaseProvider.get() as ConnectionStatusUseCase)(true, "Germany")
        assertEquals(200, result.code)
        val saved = backend.statuses["device-1"]!!
        assertTrue(saved.get("connected").asBoolean)
        assertEquals("Germany", saved.get("location").asString)
    }

    @Test
    fun operatorsArriveEncryptedForThisDevice() = runBlocking {
        val encrypted = (component.operatorUseCaseProvider.get() as OperatorUseCase)().first()
        // The use case returns ciphertext; decryptWithDeviceKey turns it into the operators JSON,
        // whose first entry must be the All group with Germany as its first country.
        val json = DeviceUtils.decryptWithDeviceKey(RuntimeEnvironment.getApplication(), encrypted)
        assertTrue(json, json.startsWith("[{\"name\":\"All\",\"countries\":[{\"name\":\"Germany\""))
    }

    @Test
    fun advertiseInfoAnswersTheSmartSettings() = runBlocking {
        val useCase = component.appSettingsUseCaseProvider.get() as AppSettingsUseCase
        val first = useCase("ad-id", "IR").first()
        // Country IR is answered with status 201 and the smart settings, while DE gets a plain
        // 200; the server keeps the country sent last, which is DE.
        assertEquals(201, first.statusCode)
        assertTrue(first.iranianUser)
        assertEquals("smart-connected-test", first.adConfig.connectedIntId)
        assertEquals(200, useCase("ad-id", "DE").first().statusCode)
        assertEquals("DE", backend.advertised["device-1"]!!.get("country").asString)
    }

    @Test
    fun anHttpErrorReachesTheCallersErrorPath() = runBlocking {
        // Rebuilding with an unknown path prefix makes the calls below get 404 from the server.
        build("https://localhost:" + backend.port() + "/missing/")
        assertEquals(404, (component.appSettingsUseCaseProvider.get() as AppSettingsUseCase)("ad-id", "IR").first().statusCode)
        val repository = component.operatorRepositoryProvider.get() as OperatorRepositoryImpl
        assertEquals(404, repository.dataSource.getOperatorsResponse().first().code)
        // The data source hands back the 404 as a response with a code, but the operator use case
        // raises an IOException, so its caller sees an exception rather than a status.
        val failure = runCatching { (component.operatorUseCaseProvider.get() as OperatorUseCase)().first() }.exceptionOrNull()
        assertTrue(failure.toString(), failure is IOException)
    }

    companion object {
        lateinit var backend: BackendServer

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            // Port 0 lets the system pick a free port, so the tests do not depend on any fixed
            // port being available.
            backend = BackendServer.start(0)
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() = backend.stop()
    }
}
