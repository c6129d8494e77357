/*
 * An LRU bitmap cache for Volley's ImageLoader; both its capacity and the size of each entry are
 * counted in kilobytes.
 */
package sy.syriatel.rbt.cache;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class BitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {


    public BitmapCache() {
        this(defaultCacheSize());
    }

    public BitmapCache(int sizeInKiloBytes) {
        super(sizeInKiloBytes);
    }

    /**
     * One eighth of the maximum heap in KB; for example, a 256 MB heap gives 262144 / 8 = 32768
     * KB.
     */
    public static int defaultCacheSize() {
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        return maxMemory / 8;
    }

    @Override
    public Bitmap getBitmap(String s) {
        return get(s);
    }

    @Override
    public void putBitmap(String s, Bitmap bitmap) {
        put(s, bitmap);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return sizeOfBitmap(key, value);
    }

    protected int sizeOfBitmap(String url, Bitmap bitmap) {
        // For example, 4000 row bytes times 500 rows is 2000000 / 1024 = 1953 KB.
        return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
    }
}
