package com.belravia.freednschanger.vpn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import com.belravia.freednschanger.R;
import com.belravia.freednschanger.models.DCPreferences;
import com.belravia.freednschanger.utils.Constant;
import com.belravia.freednschanger.utils.DNSBroadcast;

import java.net.InetSocketAddress;
import java.nio.channels.DatagramChannel;

/**
 * VPN service that only sets DNS servers on a tunnel interface; no packets are read or forwarded,
 * and the worker thread just keeps the interface open.
 */
public class DNSChangerService extends VpnService implements Runnable {
    private ParcelFileDescriptor mInterface;
    private Thread mThread;
    private DatagramChannel tunnel;
    /**
     * Written by the receiver and read by the worker thread without volatile, so the loop may not
     * see the change promptly; the interrupt in stopThisService also ends the sleep.
     */
    private boolean shouldRun = true;
    private VpnService.Builder builder = new VpnService.Builder();
    private final BroadcastReceiver stopServiceReceiver = new BroadcastReceiver() {
        @Override // android.content.BroadcastReceiver
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Constant.STOP_DNS_CHANGER)) {
                DNSChangerService.this.stopThisService();
            }
        }
    };

    @Override // android.app.Service
    public void onDestroy() {
        super.onDestroy();
        // Destroyed without the stop broadcast (e.g. the VPN was revoked): end the worker, close
        // the tunnel and unregister the receiver all the same.
        if (this.shouldRun) {
            stopThisService();
        }
        DNSBroadcast.sendStoppedBroadcast(this);
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            // The tunnel gets custom DNS 1 and custom DNS 2 as its DNS servers. A null or
            // invalid address throws, which lands in the catch blocks and closes the interface.
            this.mInterface = this.builder.setSession(getText(R.string.app_name).toString()).addAddress("192.168.0.1", 24).addDnsServer(DCPreferences.getCustomDns1(this)).addDnsServer(DCPreferences.getCustomDns2(this)).establish();
            this.tunnel = DatagramChannel.open();
            // Connecting a UDP channel sends nothing; it just fixes the peer for the protected
            // socket.
            this.tunnel.connect(new InetSocketAddress("127.0.0.1", 8087));
            // protect keeps this socket's traffic from being routed back into the VPN.
            protect(this.tunnel.socket());
            DNSBroadcast.sendStartedBroadcast(this);
            // Keep the VPN interface up until stopThisService clears the flag
            while (this.shouldRun) {
                Thread.sleep(100L);
            }
            try {
                if (this.mInterface != null) {
                    this.mInterface.close();
                    this.mInterface = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            // Failure path: release the interface so the system VPN is torn down, and stop the
            // service so that onDestroy sends the stopped broadcast; no started broadcast is sent.
            stopSelf();
            try {
                if (this.mInterface != null) {
                    this.mInterface.close();
                    this.mInterface = null;
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } catch (Throwable e) {
            try {
                if (this.mInterface != null) {
                    this.mInterface.close();
                    this.mInterface = null;
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override // android.app.Service
    public int onStartCommand(Intent intent, int flags, int startId) {
        registerBroadcast();
        // Every start command spawns a new worker thread and builds on the same builder.
        this.mThread = new Thread(this, "DNS Changer");
        this.mThread.start();
        return START_STICKY;
    }

    private void registerBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constant.STOP_DNS_CHANGER);
        try {
            // Registering a receiver twice throws; the error is swallowed so repeated starts do
            // not crash. Only senders that hold this app's signature permission reach it.
            registerReceiver(this.stopServiceReceiver, intentFilter, Constant.STOP_DNS_CHANGER_PERMISSION, null);
        } catch (Exception unused) {
        }
    }

    private void stopThisService() {
        this.shouldRun = false;
        try {
            // If the tunnel is still null, the exception skips closing mInterface here; the worker
            // then closes it after leaving the loop.
            this.tunnel.close();
            this.mInterface.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.mThread != null) {
            this.mThread.interrupt();
        }
        try {
            // Unregistering a receiver that is not registered throws, so the error is ignored.
            unregisterReceiver(this.stopServiceReceiver);
        } catch (Exception unused) {
        }
        stopSelf();
    }
}
