/*
 * Holds request parameters as key/value pairs and derives a signature from them.
 */
package com.gartavex.api.handler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.gartavex.crypto.DesUtil;

public final class ParamMap extends RequestInfo {

    private Map params = new HashMap();

    public final Object getParam(String key) {
        return params.get(key);
    }

    public final void putParam(String key, Object value) {
        params.put(key, value);
    }

    /**
     * Keys are sorted, each is appended followed by its value's string form, and the joined text
     * is encrypted with DesUtil. For example, {b=2, a=1} gives "a1b2" before encryption, so
     * insertion order never changes the signature. Keys must be Strings for the cast and the sort.
     */
    public final String buildSignature() {
        List allKeys = new ArrayList();
        for (Iterator iterator = params.keySet().iterator(); iterator.hasNext(); allKeys.add(iterator.next())) {
        }
        Collections.sort(allKeys);
        String signature = "";
        String key;
        for (Iterator iterator = allKeys.iterator(); iterator.hasNext(); signature = (new StringBuilder(String
                .valueOf(signature))).append(key).append(params.get(key)).toString())
            key = (String) iterator.next();
        return DesUtil.encrypt(signature, "YOUR_SIGN_KEY");
    }
}
