/*
 * Sends the four Constant actions as bare implicit broadcasts, with no extras and no permission
 * required of receivers. DNSChangerService sends the started and stopped ones. Its stop receiver
 * accepts STOP_DNS_CHANGER only from senders holding STOP_DNS_CHANGER_PERMISSION.
 */
package com.belravia.freednschanger.utils;

import android.content.Context;
import android.content.Intent;

public class DNSBroadcast {

    public static void sendStartedBroadcast(Context context) {
        Intent intent = new Intent(Constant.DNS_CHANGER_STARTED);
        context.sendBroadcast(intent);
    }

    public static void sendStoppedBroadcast(Context context) {
        Intent intent = new Intent(Constant.DNS_CHANGER_STOPPED);
        context.sendBroadcast(intent);
    }

    public static void sendStopBroadcast(Context context) {
        Intent intent = new Intent(Constant.STOP_DNS_CHANGER);
        context.sendBroadcast(intent);
    }

    public static void sendStartBroadCast(Context context) {
        Intent intent = new Intent(Constant.START_DNS_CHANGER);
        context.sendBroadcast(intent);
    }
}
