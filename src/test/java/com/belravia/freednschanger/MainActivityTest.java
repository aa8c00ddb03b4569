/*
 * Robolectric tests drive MainActivity end to end: the spinner and its saved position, starting
 * through the consent screen into DNSChangerService, stopping, and the button label.
 * startFromTheScreen acts out a press, granted consent and the system running the recorded service
 * intent. setServiceRunning sets ActivityManager's running-service list, which each test sets
 * itself. waitForLabel polls the main looper because the service's worker thread sends the started
 * broadcast. Several checks read private fields by reflection (builder, mConfig, dnsServers,
 * mThread), so renaming those fields breaks the tests.
 */
package com.belravia.freednschanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.belravia.freednschanger.models.DCPreferences;
import com.belravia.freednschanger.models.DNSEntry;
import com.belravia.freednschanger.utils.Constant;
import com.belravia.freednschanger.utils.DNSBroadcast;
import com.belravia.freednschanger.vpn.DNSChangerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void mainScreenListsTheServersAndRestoresTheSavedPosition() {
        // Saved before the activity is created so that onCreate restores it.
        DCPreferences.setSelectedDNSPosition(RuntimeEnvironment.getApplication(), "2");
        Spinner spinner = Robolectric.setupActivity(MainActivity.class).findViewById(R.id.spinner);

        assertEquals(2, spinner.getSelectedItemPosition());
        DNSEntry entry = (DNSEntry) spinner.getSelectedItem();
        assertEquals(entry.getName(), ((TextView) spinner.getSelectedView()).getText().toString());
    }

    @Test
    public void startSetsTheChosenServersOnTheTunnel() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Spinner spinner = activity.findViewById(R.id.spinner);
        spinner.setSelection(1);
        DNSEntry entry = (DNSEntry) spinner.getSelectedItem();

        ServiceController<DNSChangerService> service = startFromTheScreen(activity);
        // Reads the DNS servers recorded on the service's VpnService.Builder config, which the
        // stub builder fills through the real InetAddress overloads.
        Object config = ReflectionHelpers.getField(ReflectionHelpers.getField(service.get(), "builder"), "mConfig");
        assertEquals(Arrays.asList(entry.getDns1(), entry.getDns2()), ReflectionHelpers.getField(config, "dnsServers"));
        // Position 1 was selected, so the saved string is "1".
        assertEquals("1", DCPreferences.getSelectedDnsPosition(activity));
    }

    @Test
    public void stopEndsTheRunningServiceAndTheScreenShowsIt() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ServiceController<DNSChangerService> service = startFromTheScreen(activity);

        // A stop broadcast sent from another installed package must not stop the service; the
        // assertion checks that stopSelf was not called.
        DNSBroadcast.sendStopBroadcast(otherApp(activity));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shadowOf(service.get()).isStoppedBySelf());

        Button button = activity.findViewById(R.id.button);
        // The press comes from this app while the service is reported running, so it sends the
        // stop broadcast that the service must obey.
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        // Destroying the service does not change ActivityManager's reported list, so the test
        // clears it before expecting the Start label.
        setServiceRunning(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Start", button.getText().toString());
    }

    @Test
    public void destroyWithoutTheStopBroadcastEndsTheWorkerAndItsReceiver() throws Exception {
        ServiceController<DNSChangerService> service = startFromTheScreen(Robolectric.setupActivity(MainActivity.class));
        // The worker thread is taken before destroy so that its end can be checked afterwards.
        Thread worker = ReflectionHelpers.getField(service.get(), "mThread");

        service.destroy();
        // Waits at most 1000 ms; if the thread is still alive, the next assertion fails.
        worker.join(1000);
        assertFalse(worker.isAlive());
        // No receiver for STOP_DNS_CHANGER may remain after the service is destroyed without a
        // stop broadcast.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(Constant.STOP_DNS_CHANGER)));
    }

    @Test
    public void statusFollowsTheRunningServiceWhenTheScreenOpens() {
        // Set before the activity opens, so the label comes from onResume's check rather than from
        // a broadcast.
        setServiceRunning(true);
        Button button = Robolectric.setupActivity(MainActivity.class).findViewById(R.id.button);
        assertEquals("Stop", button.getText().toString());
    }

    @Test
    public void refusedConsentFromAStartBroadcastStartsNoService() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The receiver handles this broadcast by running startDNSChanger, and prepare returns a
        // consent intent here, so a consent activity is started.
        DNSBroadcast.sendStartBroadCast(activity);
        shadowOf(Looper.getMainLooper()).idle();

        Intent consent = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A cancelled result must reach onActivityResult and start no service.
        shadowOf(activity).receiveResult(consent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(activity).getNextStartedService());
    }

    /** The user presses Start and grants consent; the system runs the recorded service intent. */
    private static ServiceController<DNSChangerService> startFromTheScreen(MainActivity activity) throws InterruptedException {
        Button button = activity.findViewById(R.id.button);
        button.performClick();
        // prepare returns a consent intent here, so each start goes through the recorded consent
        // activity.
        Intent consent = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(consent, Activity.RESULT_OK, null);
        Intent intent = shadowOf(activity).getNextStartedService();
        assertNotNull(intent);
        // Marked running before the service starts, so the screen's status check and button toggle
        // see it as working.
        setServiceRunning(true);
        // Builds the service from the recorded intent and runs onCreate, then onStartCommand with
        // flags 0 and start id 1.
        ServiceController<DNSChangerService> service = Robolectric.buildService(DNSChangerService.class, intent).create().startCommand(0, 1);
        // Waiting for Stop makes sure the worker has sent DNS_CHANGER_STARTED before the test goes
        // on.
        waitForLabel(button, "Stop");
        return service;
    }

    /** Another installed app, which does not hold this app's permissions. */
    private static Context otherApp(Context context) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = "other.app";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(context.getPackageManager()).installPackage(info);
        // Broadcasts sent through this context carry the other package, not this app.
        return context.createPackageContext(info.packageName, 0);
    }

    /** The system's part: the running services that ActivityManager reports. */
    private static void setServiceRunning(boolean running) {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(RuntimeEnvironment.getApplication(), DNSChangerService.class);
        ActivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class);
        // Replaces the whole list: true reports only DNSChangerService, and false reports no
        // services.
        shadowOf(manager).setServices(running ? Collections.singletonList(info) : Collections.emptyList());
    }

    /** The worker thread sends DNS_CHANGER_STARTED; the main looper delivers it to the screen. */
    private static void waitForLabel(TextView button, String label) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about 5 seconds, idling the main looper each time so that
        // queued broadcasts are delivered; the final assertion turns a timeout into a failure.
        for (int i = 0; i < 500 && !label.contentEquals(button.getText()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(label, button.getText().toString());
    }
}
