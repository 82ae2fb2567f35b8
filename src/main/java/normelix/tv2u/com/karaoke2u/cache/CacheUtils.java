package normelix.tv2u.com.karaoke2u.cache;

/**
 * Called on the main thread with what LoadCacheData read from the cache: the data (null when
 * nothing could be read) and whether a cache file was there.
 */
public interface CacheUtils {

    /**
     * fromCache can be true with null data when the file couldn't be read.
     */
    void onCacheLoaded(Object data, boolean fromCache);
}
