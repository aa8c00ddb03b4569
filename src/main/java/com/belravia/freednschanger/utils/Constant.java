/*
 * Action strings for the app's broadcasts. START_DNS_CHANGER and STOP_DNS_CHANGER are commands,
 * while DNS_CHANGER_STARTED and DNS_CHANGER_STOPPED report state from DNSChangerService.
 */
package com.belravia.freednschanger.utils;

public class Constant {

    public static final String START_DNS_CHANGER = "START_DNS_CHANGER";
    public static final String STOP_DNS_CHANGER = "STOP_DNS_CHANGER";
    public static final String DNS_CHANGER_STOPPED = "DNS_CHANGER_STOPPED";
    public static final String DNS_CHANGER_STARTED = "DNS_CHANGER_STARTED";
    /** Signature permission that a sender of STOP_DNS_CHANGER must hold. */
    public static final String STOP_DNS_CHANGER_PERMISSION = "com.belravia.freednschanger.permission.STOP_DNS_CHANGER";
}
