/*
 * Wraps one private SharedPreferences file named FreDomainName. It offers generic typed getters
 * and setters, plus named accessors for the custom DNS servers, the selected DNS position, a
 * launch counter and a rate-dialog flag. Writes use apply(), so the in-memory values change at
 * once and reach disk asynchronously. DNSChangerService reads both custom DNS values when it
 * builds the tunnel.
 */
package com.belravia.freednschanger.models;

import android.content.Context;
import android.content.SharedPreferences;

public class DCPreferences {
    private static final String CUSTOM_DNS1 = "customDns1";
    private static final String CUSTOM_DNS2 = "customDns2";
    private static final String LAUNCH_COUNT = "launchCount";
    private static final String PREF_NAME = "FreDomainName";
    private static final String RATE_DIALOG = "rateDialog";
    private static final String SELECTED_DNS_POSITION = "selectDNSPosition";

    public static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void putInt(Context context, String str, int i) {
        getSharedPreferences(context).edit().putInt(str, i).apply();
    }

    public static int getInt(Context context, String str) {
        // A missing key reads as 0, so a fresh install reports a launch count of 0.
        return getSharedPreferences(context).getInt(str, 0);
    }

    public static String getString(Context context, String str) {
        // Returns null when the key was never written, and getCustomDns1, getCustomDns2 and
        // getSelectedDnsPosition pass that null on.
        return getSharedPreferences(context).getString(str, null);
    }

    public static void putString(Context context, String str, String str2) {
        getSharedPreferences(context).edit().putString(str, str2).apply();
    }

    public static void putBoolean(Context context, String str, boolean z) {
        getSharedPreferences(context).edit().putBoolean(str, z).apply();
    }

    public static boolean getBoolean(Context context, String str) {
        // A missing boolean defaults to false here, unlike isRateDialog, which passes true.
        return getBoolean(context, str, false);
    }

    public static boolean getBoolean(Context context, String str, boolean z) {
        return getSharedPreferences(context).getBoolean(str, z);
    }

    public static void setCustomDNS1(Context context, String str) {
        putString(context, CUSTOM_DNS1, str);
    }

    public static void setCustomDNS2(Context context, String str) {
        putString(context, CUSTOM_DNS2, str);
    }

    public static String getCustomDns1(Context context) {
        return getString(context, CUSTOM_DNS1);
    }

    public static String getCustomDns2(Context context) {
        return getString(context, CUSTOM_DNS2);
    }

    /**
     * The position is stored as a String, so callers have to convert it back to an index
     * themselves.
     */
    public static void setSelectedDNSPosition(Context context, String str) {
        putString(context, SELECTED_DNS_POSITION, str);
    }

    public static String getSelectedDnsPosition(Context context) {
        return getString(context, SELECTED_DNS_POSITION);
    }

    public static int getLaunchCount(Context context) {
        return getInt(context, LAUNCH_COUNT);
    }

    public static void setLaunchCount(Context context, int i) {
        putInt(context, LAUNCH_COUNT, i);
    }

    public static void setRateDialog(Context context, boolean z) {
        putBoolean(context, RATE_DIALOG, z);
    }

    public static boolean isRateDialog(Context context) {
        // Defaults to true, so the rate dialog counts as enabled until setRateDialog(context,
        // false) is stored.
        return getBoolean(context, RATE_DIALOG, true);
    }
}
