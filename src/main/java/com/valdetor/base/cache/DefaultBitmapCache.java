/*
 * An LRU bitmap cache measured in bytes, not entries, so the least recently used bitmaps are
 * evicted once the total passes the budget.
 */
package com.valdetor.base.cache;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Keeps decoded bitmaps in memory, up to an eighth of the app's memory class.
 */
public class DefaultBitmapCache implements BitmapCache {

    private final LruCache<String, Bitmap> cache;

    public DefaultBitmapCache(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // For example, a memory class of 256 MB gives 256 * 1024 * 1024 / 8 = 33,554,432 bytes,
        // which is 32 MB.
        int maxBytes = am.getMemoryClass() * 1024 * 1024 / 8;
        cache = new LruCache<String, Bitmap>(maxBytes) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Sizing each entry by its byte count makes the limit above a byte budget.
                return value.getByteCount();
            }
        };
    }

    @Override
    public Bitmap get(String key) {
        return cache.get(key);
    }

    @Override
    public void put(String key, Bitmap bitmap) {
        cache.put(key, bitmap);
    }

    @Override
    public void clear() {
        // Empties the cache completely.
        cache.evictAll();
    }
}
