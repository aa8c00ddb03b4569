/*
 * Tells whether DNSChangerService is running by asking ActivityManager for the running services
 * and matching class names.
 */
package com.belravia.freednschanger.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.belravia.freednschanger.vpn.DNSChangerService;

public class VPNUtils {
    public static String TAG = "freeDNS";

    public static boolean isWorking(Context context) {
        // Integer.MAX_VALUE asks for every entry the system will return, so no list limit cuts off
        // the search.
        for (ActivityManager.RunningServiceInfo runningServiceInfo : ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(Integer.MAX_VALUE)) {
            if (DNSChangerService.class.getName().equals(runningServiceInfo.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
