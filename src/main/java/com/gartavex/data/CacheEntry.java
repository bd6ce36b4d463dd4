/*
 * Serializable record pairing a key with an Order, an image URL and a selection flag.
 */
package com.gartavex.data;

import java.io.Serializable;

public final class CacheEntry implements Serializable {
    public boolean selected = false;
    public String key;
    public Order order;
    public String imageUrl;
}
