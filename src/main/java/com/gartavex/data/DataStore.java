/*
 * Static app-wide stores for items, history and pending entries, each held as a raw list and a raw
 * map; nothing here fills them.
 */
package com.gartavex.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DataStore {
    public static List items = new ArrayList();
    public static Map itemsById = new HashMap();
    public static List history = new ArrayList();
    public static Map historyById = new HashMap();
    public static List pending = new ArrayList();
    public static Map pendingById = new HashMap();
}
