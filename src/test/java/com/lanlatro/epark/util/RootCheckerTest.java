/*
 * Checks that RootChecker.getInstance().isRooted() follows Robolectric's build tags: release-keys
 * must read as not rooted, and test-keys as rooted on the same instance, so the tags cannot be
 * cached.
 */
package com.lanlatro.epark.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class RootCheckerTest {

    @Test
    public void testKeysBuildIsRefused() {
        ShadowBuild.setTags("release-keys");
        assertFalse(RootChecker.getInstance().isRooted());
        ShadowBuild.setTags("test-keys");
        assertTrue(RootChecker.getInstance().isRooted());
    }
}
