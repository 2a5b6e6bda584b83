package com.pelderio.v2ray.app.v2ray.service;

import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Stand-in for the device's VPN system under Robolectric, which has none: the tunnel is a file, and
 * per-app choices are taken without a package manager. Everything else is VpnService.Builder's own.
 */
@Implements(VpnService.Builder.class)
public class ShadowVpnServiceBuilder {
    @RealObject
    private VpnService.Builder realBuilder;

    /**
     * Per-app choices are accepted and dropped, so no package lookup runs; the builder itself is
     * returned so calls still chain.
     */
    @Implementation
    protected VpnService.Builder addAllowedApplication(String packageName) {
        return realBuilder;
    }

    @Implementation
    protected VpnService.Builder addDisallowedApplication(String packageName) {
        return realBuilder;
    }

    @Implementation
    protected ParcelFileDescriptor establish() throws IOException {
        // Each call makes a new temporary file, which is opened read-write as the tunnel and
        // deleted when the JVM exits.
        File tunnel = File.createTempFile("tun", null);
        tunnel.deleteOnExit();
        return ParcelFileDescriptor.open(tunnel, ParcelFileDescriptor.MODE_READ_WRITE);
    }
}
