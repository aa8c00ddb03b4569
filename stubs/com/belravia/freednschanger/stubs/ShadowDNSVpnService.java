package com.belravia.freednschanger.stubs;

import android.net.VpnService;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowVpnService;

import java.net.DatagramSocket;

/**
 * Stand-in for the device's VPN routing under Robolectric: there is no tunnel to keep a socket
 * out of, so protecting an open socket succeeds. Robolectric's own ShadowVpnService (prepare)
 * is kept.
 */
@Implements(VpnService.class)
public class ShadowDNSVpnService extends ShadowVpnService {
    @Implementation
    protected boolean protect(DatagramSocket socket) {
        // Unlike Android, bypasses no VPN routing.
        return !socket.isClosed();
    }
}
