/*
 * Checks that CommandRegistry.dispatch answers with the upgrade refusal for an unknown command
 * name, and also for a known name sent with the wrong digit signature.
 */
package com.talvetix.server;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommandRegistryTest {

    private static final String UPGRADE = "Response266,[\"0\",\"该功能无法使用，请先升级程序！\",\"\"]";

    @Test
    public void unknownNameOrSignatureAsksForAnUpgrade() {
        CommandRegistry registry = CommandRegistry.getInstance();
        assertEquals(UPGRADE, registry.dispatch("AIDL.GET_Unknown6,[]"));
        // GET_Plugins exists, but its signature is "6".
        assertEquals(UPGRADE, registry.dispatch("AIDL.GET_Plugins66,[]"));
    }
}
