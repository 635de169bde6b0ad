package unnamed;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Glide's disk cache strategies under the name the image loader uses.
 */
public final class CacheStrategy {
    public static final DiskCacheStrategy SOURCE = DiskCacheStrategy.SOURCE;
}
