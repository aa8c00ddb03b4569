package com.belravia.freednschanger.stubs;

import android.net.VpnService;

import com.google.common.net.InetAddresses;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Stand-in for the device's part of VpnService.Builder under Robolectric: the String overloads
 * parse the numeric address (java.net has no parseNumericAddress) and hand on to the real
 * InetAddress overloads, so the Builder itself records the tunnel's address and DNS servers.
 */
@Implements(VpnService.Builder.class)
public class ShadowVpnServiceBuilder {
    @RealObject
    private VpnService.Builder realBuilder;

    @Implementation
    protected VpnService.Builder addAddress(String address, int prefixLength) {
        return this.realBuilder.addAddress(InetAddresses.forString(address), prefixLength);
    }

    @Implementation
    protected VpnService.Builder addDnsServer(String address) {
        return this.realBuilder.addDnsServer(InetAddresses.forString(address));
    }
}
