/*
 * Lets the user pick one of four fixed DNS server pairs and turns a VPN-based DNS service on or
 * off. onCreate fills the spinner, restores the saved position and registers a receiver for the
 * start, started and stopped actions. The button either sends the stop broadcast or runs
 * startDNSChanger. startDNSChanger saves the chosen pair, asks for VPN consent when needed, and
 * onActivityResult starts DNSChangerService only on RESULT_OK. The button label follows
 * VPNUtils.isWorking on resume and the started and stopped broadcasts after that.
 */
package com.belravia.freednschanger;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.VpnService;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Spinner;

import com.belravia.freednschanger.adapters.DNSSpinnerAdapter;
import com.belravia.freednschanger.models.DCPreferences;
import com.belravia.freednschanger.models.DNSEntry;
import com.belravia.freednschanger.utils.Constant;
import com.belravia.freednschanger.utils.DNSBroadcast;
import com.belravia.freednschanger.utils.VPNUtils;
import com.belravia.freednschanger.vpn.DNSChangerService;

import java.util.Arrays;
import java.util.List;

/**
 * The main screen: lists the DNS servers, starts the VPN service with the chosen one and stops it.
 */
public class MainActivity extends Activity {
    /**
     * List order fixes the spinner positions that are saved as strings and restored, so reordering
     * or inserting entries changes which server a saved position selects; for example, a saved "2"
     * picks Quad9 here.
     */
    private static final List<DNSEntry> DNS_ENTRIES = Arrays.asList(
            new DNSEntry("Google", "8.8.8.8", "8.8.4.4"),
            new DNSEntry("Cloudflare", "1.1.1.1", "1.0.0.1"),
            new DNSEntry("Quad9", "9.9.9.9", "149.112.112.112"),
            new DNSEntry("OpenDNS", "208.67.222.222", "208.67.220.220"));
    private Spinner spinner;
    private Button button;
    /**
     * Kept in one field so that the same instance is registered in onCreate and unregistered in
     * onDestroy.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override // android.content.BroadcastReceiver
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Constant.START_DNS_CHANGER)) {
                MainActivity.this.startDNSChanger();
            } else {
                // Any other action is one of the two status actions in the filter:
                // DNS_CHANGER_STARTED shows Stop and DNS_CHANGER_STOPPED shows Start.
                MainActivity.this.showStatus(intent.getAction().equals(Constant.DNS_CHANGER_STARTED));
            }
        }
    };

    @Override // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        this.spinner = findViewById(R.id.spinner);
        this.spinner.setAdapter(new DNSSpinnerAdapter(DNS_ENTRIES));
        // The position is stored as a string and parsed back; null means nothing has been saved
        // yet, and the spinner keeps its first item.
        String position = DCPreferences.getSelectedDnsPosition(this);
        if (position != null) {
            this.spinner.setSelection(Integer.parseInt(position));
        }
        this.button = findViewById(R.id.button);
        this.button.setOnClickListener(view -> {
            // One button toggles the state, and the label is not changed here: it changes only
            // when a status broadcast arrives or the screen resumes.
            if (VPNUtils.isWorking(this)) {
                DNSBroadcast.sendStopBroadcast(this);
            } else {
                startDNSChanger();
            }
        });
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constant.START_DNS_CHANGER);
        intentFilter.addAction(Constant.DNS_CHANGER_STARTED);
        intentFilter.addAction(Constant.DNS_CHANGER_STOPPED);
        // Registered for the activity's whole lifetime rather than only while it is resumed, so
        // onDestroy must unregister it.
        registerReceiver(this.receiver, intentFilter);
    }

    @Override // android.app.Activity
    protected void onResume() {
        super.onResume();
        // Covers changes made while no receiver was registered, such as a service that was already
        // running before this activity was created.
        showStatus(VPNUtils.isWorking(this));
    }

    @Override // android.app.Activity
    protected void onDestroy() {
        unregisterReceiver(this.receiver);
        super.onDestroy();
    }

    private void startDNSChanger() {
        DNSEntry dnsEntry = (DNSEntry) this.spinner.getSelectedItem();
        // The pair and position are saved before consent is asked, so they stay stored even when
        // the user refuses the VPN.
        DCPreferences.setCustomDNS1(this, dnsEntry.getDns1());
        DCPreferences.setCustomDNS2(this, dnsEntry.getDns2());
        DCPreferences.setSelectedDNSPosition(this, String.valueOf(this.spinner.getSelectedItemPosition()));
        // prepare returns null once the user has consented to this app's VPN.
        Intent intent = VpnService.prepare(this);
        if (intent != null) {
            startActivityForResult(intent, 0);
        } else {
            // With consent already given, the result handler is called directly with RESULT_OK, so
            // both paths start the service in one place.
            onActivityResult(0, RESULT_OK, null);
        }
    }

    @Override // android.app.Activity
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked; a cancelled result, such as refused consent, starts
        // nothing.
        if (resultCode == RESULT_OK) {
            startService(new Intent(this, DNSChangerService.class));
        }
    }

    private void showStatus(boolean running) {
        this.button.setText(running ? R.string.stop : R.string.start);
    }
}
