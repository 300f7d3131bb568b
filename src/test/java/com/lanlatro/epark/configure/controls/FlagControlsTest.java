/*
 * Checks that FlagControls.getIconRes maps four known codes to the expected drawable and mipmap
 * ids, and that each id loads a drawable in the Robolectric context.
 */
package com.lanlatro.epark.configure.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.lanlatro.epark.pub.wufeng.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FlagControlsTest {

    @Test
    public void codesGiveLoadableIconsAndOthersNone() {
        Context context = RuntimeEnvironment.getApplication();
        FlagControls flags = new FlagControls();
        int[] expected = {R.drawable.home_label_home_selector, R.mipmap.mine_opinion_icon, R.drawable.icon_pay_ccb,
                R.mipmap.pub_payment_ic_zhaohang};
        String[] codes = {"TAB_MAIN_HOME", "ITEM_MINE_FEEDBACK", "ITEM_PAY_CCB", "ITEM_PAY_CMB"};
        for (int i = 0; i < codes.length; i++) {
            // The code is the assertion message, so a failure names the code that mapped wrongly.
            assertEquals(codes[i], expected[i], flags.getIconRes(codes[i]));
            assertNotNull(codes[i], context.getDrawable(flags.getIconRes(codes[i])));
        }
        // 0 means no icon; null and an unmapped code both give it.
        assertEquals(0, flags.getIconRes(null));
        assertEquals(0, flags.getIconRes("ITEM_MINE_UNKNOWN"));
    }
}
