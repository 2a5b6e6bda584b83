/*
 * Robolectric tests of importing server share links through ConfigManager. One test imports a
 * mixed batch of vless and vmess links; the other imports a URL-safe Base64 blob, which yields
 * servers only after ConfigDecoder.decode. Each test calls ConnectionHelper.reset first, so the
 * first link it imports becomes the selected server. The stored servers are then read back with
 * decodeServer to check their decoded fields and the core config built from the selection.
 */
package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import com.pelderio.v2ray.app.v2ray.dto.EConfigType;
import com.pelderio.v2ray.app.v2ray.dto.ServerConfig;
import com.pelderio.v2ray.app.v2ray.dto.V2rayConfig;
import com.tencent.mmkv.MMKV;

import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigManagerTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // MMKV has to be initialized with the application before ConfigManager saves or reads any
        // server.
        MMKV.initialize(app);
    }

    @Test
    public void importsShareLinksAndSelectsTheFirstServerAfterAReset() {
        // A server is saved before the reset so that the reset has something to clear; the later
        // count of two ids holds only if that server was removed.
        ConfigManager.saveServer("", ServerConfig.Companion.create(EConfigType.TROJAN));
        ConnectionHelper.reset();

        String vmessJson = "{\"ps\":\"Frankfurt 2\",\"add\":\"de.example.net\",\"port\":\"8443\",\"id\":\"uuid-2\","
                + "\"aid\":\"0\",\"net\":\"ws\",\"host\":\"cdn.example.net\",\"path\":\"/ws\",\"tls\":\"tls\"}";
        String text = "vless://uuid-1@nl.example.net:443?security=reality&sni=www.example.com&pbk=KEY&type=grpc"
                + "&serviceName=svc#Amsterdam%201\n"
                + "vmess://" + Base64.encodeToString(vmessJson.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP) + "\n"
                + "not a link";
        // Three lines but only two links: the plain-text line is skipped, so the returned count is
        // 2.
        assertEquals(2, ConfigManager.importBatchConfig(text, "", true));

        // the first link imported is the one selected, as nothing was selected after the reset
        String selected = ConfigManager.getSelectedServer();
        ServerConfig vless = ConfigManager.decodeServer(selected);
        assertEquals("Amsterdam 1", vless.getRemarks());
        V2rayConfig.OutboundBean outbound = vless.getProxyOutbound();
        assertEquals("vless", outbound.getProtocol());
        assertEquals("nl.example.net:443", outbound.getServerAddressAndPort());
        assertEquals("uuid-1", outbound.getSettings().getVnext().get(0).getUsers().get(0).getId());
        assertEquals("reality", outbound.getStreamSettings().getSecurity());
        assertEquals("KEY", outbound.getStreamSettings().getRealitySettings().getPublicKey());
        assertEquals("svc", outbound.getStreamSettings().getGrpcSettings().getServiceName());

        assertEquals(2, ConfigManager.getServerIds().size());
        // Index 0 holds the vmess server although it was imported second; the selected vless
        // server is the other id.
        ServerConfig vmess = ConfigManager.decodeServer(ConfigManager.getServerIds().get(0));
        assertEquals("Frankfurt 2", vmess.getRemarks());
        assertEquals("de.example.net:8443", vmess.getProxyOutbound().getServerAddressAndPort());
        assertEquals("/ws", vmess.getProxyOutbound().getStreamSettings().getWsSettings().getPath());

        // the core's config for it: the proxy outbound, local inbounds on the default ports
        ConfigManager.CoreConfig core = ConfigManager.INSTANCE.getCoreConfig(app, selected);
        assertEquals("nl.example.net:443", core.getDomainName());
        assertTrue(core.getJson().contains("\"port\":10808"));
        assertTrue(core.getJson().contains("\"address\":\"nl.example.net\""));
    }

    @Test
    public void base64TextImportsNothingUntilDecoded() {
        ConnectionHelper.reset();
        String links = "trojan://secret@tr.example.net:443?sni=tr.example.net#T\nss://YWVzLTI1Ni1nY206cHc=@ss.example.net:8388#S";
        // URL-safe and unpadded, as subscription text often is
        String blob = Base64.encodeToString(links.getBytes(StandardCharsets.UTF_8),
                Base64.NO_WRAP | Base64.URL_SAFE | Base64.NO_PADDING);
        // The encoded blob is a single line that is not a link, so nothing is imported, and after
        // the reset no server is selected.
        assertEquals(0, ConfigManager.importBatchConfig(blob, "", true));
        assertNull(ConfigManager.getSelectedServer());

        // Once decoded, the same blob gives the trojan and ss lines, and the trojan link, coming
        // first, becomes the selected server.
        assertEquals(2, ConfigManager.importBatchConfig(ConfigDecoder.decode(blob), "", true));
        ServerConfig trojan = ConfigManager.decodeServer(ConfigManager.getSelectedServer());
        // The trojan link carries only an sni parameter, yet its outbound comes out with tls
        // security.
        assertEquals("tls", trojan.getProxyOutbound().getStreamSettings().getSecurity());
        assertEquals("secret", trojan.getProxyOutbound().getSettings().getServers().get(0).getPassword());
    }
}
