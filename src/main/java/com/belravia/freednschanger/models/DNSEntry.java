package com.belravia.freednschanger.models;

/**
 * One DNS server as the spinner lists it: a name and the two addresses that the start saves as
 * custom DNS 1 and 2.
 */
public class DNSEntry {
    /**
     * All fields are final; addresses are kept as the strings given, unchecked.
     */
    private final String name;
    private final String dns1;
    private final String dns2;

    public DNSEntry(String name, String dns1, String dns2) {
        this.name = name;
        this.dns1 = dns1;
        this.dns2 = dns2;
    }

    public String getName() {
        return this.name;
    }

    public String getDns1() {
        return this.dns1;
    }

    public String getDns2() {
        return this.dns2;
    }
}
