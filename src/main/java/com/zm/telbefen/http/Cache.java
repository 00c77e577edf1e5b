/*
 * The storage contract RequestQueue uses for cached GET responses.
 */
package com.zm.telbefen.http;

import java.util.Map;

public interface Cache {

    Entry get(String key);

    void put(String key, Entry entry);

    class Entry {
        public byte[] data;
        /** Absolute expiry time in ms. */
        public long ttl;
        public Map<String, String> responseHeaders;

        public boolean isExpired() {
            return ttl < System.currentTimeMillis();
        }
    }
}
