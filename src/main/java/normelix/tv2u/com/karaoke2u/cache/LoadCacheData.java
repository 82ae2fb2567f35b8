/*
 * Reads one cache file on a background thread through a new CacheManager, parsing it into the
 * given model class. It then passes the object and whether the file existed to
 * CacheUtils.onCacheLoaded on the UI thread. The file name is the first execute argument.
 */
package normelix.tv2u.com.karaoke2u.cache;

import android.app.Activity;
import android.os.AsyncTask;

import normelix.tv2u.com.karaoke2u.utils.loader.showLoading;

public class LoadCacheData extends AsyncTask<String, Void, Object> {
    public showLoading pdialog = showLoading.getInstance();

    private CacheUtils cacheUtils;
    private boolean wasCache;
    private CacheManager cacheManager;
    private Activity activity;
    private Class modelClass;
    private Object cachedData;

    public LoadCacheData(Activity activity, CacheUtils cacheUtils, Class modelClass) {
        // With a null activity no fields are set, so executing the task would fail; CacheManager's
        // callers return early in that case.
        if (activity != null) {
            this.cacheUtils = cacheUtils;
            this.cacheManager = new CacheManager(activity);
            this.modelClass = modelClass;
            this.activity = activity;
            wasCache = false;
        }
    }

    public LoadCacheData(showLoading pdialog, Activity activity, CacheUtils cacheUtils, Class modelClass) {
        this(activity, cacheUtils, modelClass);
        this.pdialog = pdialog;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Object doInBackground(String... file) {
        String fileName = file[0];
        // isInCache may first wipe expired caches, in which case wasCache stays false and
        // getCachedData returns null.
        if (cacheManager.isInCache(fileName)) {
            wasCache = true;
        }

        cachedData = cacheManager.getCachedData(fileName, modelClass);

        return cachedData;
    }

    @Override
    protected void onPostExecute(Object object) {
        super.onPostExecute(object);
        // The callback gets null when the file was missing or unreadable and must check wasCache
        // before casting.
        cacheUtils.onCacheLoaded(object, wasCache);
    }
}
