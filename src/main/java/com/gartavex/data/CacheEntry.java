package com.gartavex.data;

import java.io.Serializable;

public final class CacheEntry implements Serializable {
    public boolean enabled = false;
    public String key;
    public Order detail;
}
