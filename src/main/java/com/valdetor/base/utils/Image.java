/*
 * Decodes base64 data URIs into drawables and makes cheap blurs by downscaling and then
 * box-averaging. toDrawable needs the context that ValdetorSDK.init stores in ContextHolder.
 */
package com.valdetor.base.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;

public final class Image {

    private static final String BASE64_MARK = "base64,";

    /**
     * A data:image/png;base64, URI as a drawable, or null when it holds no image.
     */
    public static BitmapDrawable toDrawable(String dataUri) {
        // Decodes the text after the first "base64,". Without that mark, indexOf gives -1, so
        // decoding starts at index 6. Malformed base64 makes Base64.decode throw.
        byte[] bytes = Base64.decode(dataUri.substring(dataUri.indexOf(BASE64_MARK) + BASE64_MARK.length()), Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) {
            return null;
        }
        return new BitmapDrawable(ContextHolder.getGlobalAppContext().getResources(), bitmap);
    }

    /**
     * A blurred copy at a quarter of the size: each pixel is the mean of its 5x5 neighbourhood.
     */
    public static Bitmap blur(Bitmap source) {
        if (source == null) {
            return null;
        }
        // For example, 320 by 480 becomes 80 by 120; a side shorter than 4 pixels becomes 1
        // instead of 0.
        int w = Math.max(1, source.getWidth() / 4);
        int h = Math.max(1, source.getHeight() / 4);
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] in = new int[w * h];
        int[] out = new int[w * h];
        small.getPixels(in, 0, w, 0, 0, w, h);
        int radius = 2;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int dy = -radius; dy <= radius; dy++) {
                    int yy = y + dy;
                    if (yy < 0 || yy >= h) continue;
                    for (int dx = -radius; dx <= radius; dx++) {
                        int xx = x + dx;
                        if (xx < 0 || xx >= w) continue;
                        int c = in[yy * w + xx];
                        a += c >>> 24;
                        r += (c >> 16) & 0xFF;
                        g += (c >> 8) & 0xFF;
                        b += c & 0xFF;
                        n++;
                    }
                }
                // n counts only in-bounds neighbours: 25 inside the image, 15 along an edge and 9
                // at a corner, so borders average fewer pixels. Integer division truncates each
                // channel. Alpha uses >>> so it is read unsigned.
                out[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        small.setPixels(out, 0, w, 0, 0, w, h);
        return small;
    }
}
