/*
 * Checks that DNSSpinnerAdapter inflates different layouts for the closed spinner and its
 * drop-down rows: only the drop-down row is a CheckedTextView.
 */
package com.belravia.freednschanger.adapters;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckedTextView;
import android.widget.FrameLayout;

import com.belravia.freednschanger.models.DNSEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DNSSpinnerAdapterTest {

    @Test
    public void closedAndDropDownViewsInflateTheirOwnLayouts() {
        DNSSpinnerAdapter adapter = new DNSSpinnerAdapter(Collections.singletonList(new DNSEntry("Quad9", "9.9.9.9", "149.112.112.112")));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        // Both calls pass a null convertView, which forces a fresh inflation; a plain FrameLayout
        // is enough as the parent.
        assertFalse(adapter.getView(0, null, parent) instanceof CheckedTextView);
        assertTrue(adapter.getDropDownView(0, null, parent) instanceof CheckedTextView);
    }
}
