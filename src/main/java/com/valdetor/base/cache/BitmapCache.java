/*
 * A string-keyed bitmap store with lookup, insertion and full clearing.
 */
package com.valdetor.base.cache;

import android.graphics.Bitmap;

public interface BitmapCache {

    Bitmap get(String key);

    void put(String key, Bitmap bitmap);

    void clear();
}
