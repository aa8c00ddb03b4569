/*
 * Checks DCPreferences defaults on an empty store, then that each setter's value comes back from
 * its getter.
 */
package com.belravia.freednschanger.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DCPreferencesTest {

    @Test
    public void valuesPersistUnderTheirOwnKeysInOneFile() {
        Context context = RuntimeEnvironment.getApplication();
        // Defaults on an empty store are no saved position, a launch count of 0 and a rate-dialog
        // flag of true.
        assertNull(DCPreferences.getSelectedDnsPosition(context));
        assertEquals(0, DCPreferences.getLaunchCount(context));
        assertTrue(DCPreferences.isRateDialog(context));

        DCPreferences.setCustomDNS1(context, "9.9.9.9");
        DCPreferences.setCustomDNS2(context, "149.112.112.112");
        DCPreferences.setSelectedDNSPosition(context, "2");
        DCPreferences.setLaunchCount(context, 3);
        DCPreferences.setRateDialog(context, false);

        assertEquals("9.9.9.9", DCPreferences.getCustomDns1(context));
        assertEquals("149.112.112.112", DCPreferences.getCustomDns2(context));
        assertEquals("2", DCPreferences.getSelectedDnsPosition(context));
        assertEquals(3, DCPreferences.getLaunchCount(context));
        assertFalse(DCPreferences.isRateDialog(context));
        // Five setters ran and exactly five keys exist, so each value has its own key in the one
        // preferences file; a shared or extra key would change this count.
        assertEquals(5, DCPreferences.getSharedPreferences(context).getAll().size());
    }
}
