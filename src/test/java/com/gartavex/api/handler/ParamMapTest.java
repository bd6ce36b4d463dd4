/*
 * Checks that a ParamMap's signature comes from its key/value pairs alone: the same pairs added in
 * any order sign alike, and changing one value changes the signature.
 */
package com.gartavex.api.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParamMapTest {

    /**
     * Fills a map from alternating keys and values, so an odd count would read past the array end;
     * each call here passes whole pairs.
     */
    private static ParamMap params(String... keysAndValues) {
        ParamMap map = new ParamMap();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.putParam(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    @Test
    public void signatureDependsOnParamsNotTheirOrder() {
        String signature = params("mobile", "13800138000", "city", "深圳", "count", "10").buildSignature();
        assertFalse(signature.isEmpty());
        assertEquals(signature, params("count", "10", "city", "深圳", "mobile", "13800138000").buildSignature());
        assertNotEquals(signature, params("mobile", "13800138000", "city", "广州", "count", "10").buildSignature());
    }
}
