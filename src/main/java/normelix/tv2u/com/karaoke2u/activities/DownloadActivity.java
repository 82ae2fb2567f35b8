/*
 * Shows the user's offline media in two lists: downloads still in progress, taken from the
 * app-wide download manager, and completed downloads, read from the download index. The offline
 * model saved in preferences supplies per-item details and is passed to both adapters. Both
 * adapters call back into onNotifyAdapter through the DownloadNotifyAdapter interface, and it
 * rebuilds both lists and the section headers. Swiping left on a completed row deletes it through
 * the downloaded adapter. A shared loader shown by showDialog stays up until the app-wide
 * downloadedCancel LiveData turns true; the observer then hides it and resets the flag.
 */
package normelix.tv2u.com.karaoke2u.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadCursor;
import com.google.android.exoplayer2.offline.DownloadManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.adapters.DownloadAdapter;
import normelix.tv2u.com.karaoke2u.models.offline.CustomOfflineObjectModel;
import normelix.tv2u.com.karaoke2u.models.offline.OfflineMovieDetailBody;
import normelix.tv2u.com.karaoke2u.models.offline.db.DataHandler;
import normelix.tv2u.com.karaoke2u.utils.DownloadTracker;
import normelix.tv2u.com.karaoke2u.utils.RecyclerItemTouchHelper;
import normelix.tv2u.com.karaoke2u.utils.Utility;
import normelix.tv2u.com.karaoke2u.utils.loader.showLoading;

public class DownloadActivity extends BaseActivity implements DownloadAdapter.DownloadNotifyAdapter, RecyclerItemTouchHelper.RecyclerItemTouchHelperListener {

    //request object of downloads
    private CustomOfflineObjectModel customOfflineObjectModel;

    /**
     * Copy of the saved model's body. It is rebuilt on every onNotifyAdapter call and is empty
     * when nothing has been saved.
     */
    private ArrayList<OfflineMovieDetailBody> offlineMovieList;
    private RecyclerView rV_dowloaded, rV_downloading;
    Context mContext;
    private DownloadManager downloadManager;
    private DownloadTracker downloadTracker;
    /**
     * Passed to DownloadAdapter so one adapter class can render either the in-progress list or the
     * completed list.
     */
    public static final String FLAG_DOWNLOADING = "downloading_items";
    public static final String FLAG_DOWNLOADED = "downloaded_items";
    /**
     * Each adapter is created the first time its list has data and is updated in place after that,
     * so each RecyclerView keeps a single adapter.
     */
    private DownloadAdapter downloadedAdapter, downloadingAdapter;
    private TextView tv_empty, tv_header_downloaded, tv_header_downloading, toolbar_title_text;
    /**
     * Single loader instance from getInstance, shared by showDialog and the downloadedCancel
     * observer.
     */
    private showLoading pdialog = showLoading.getInstance();
    @Override
    protected int getLayoutRes() {
        return R.layout.activity_download;
    }

    @Override
    protected void setViews() {
        // setValues and onNotifyAdapter dereference these view fields, so the lookups must happen
        // before either runs.
        toolbar_title_text = findViewById(R.id.toolbar_title_text);
        rV_dowloaded = findViewById(R.id.recycle_view_downloaded);
        rV_downloading = findViewById(R.id.recycle_view_downloading);
        tv_empty = findViewById(R.id.tv_empty);
        tv_header_downloading = findViewById(R.id.tv_header_downloading);
        tv_header_downloaded = findViewById(R.id.tv_header_downloaded);
    }

    @Override
    protected void setValues() {
        toolbar_title_text.setText("Downloads");
        mContext = this;
        // The manager and tracker are app-wide objects held by MyApp, so this screen sees
        // downloads started elsewhere in the app.
        downloadManager = MyApp.getInstance().getDownloadManager();
        downloadTracker = MyApp.getInstance().getDownloadTracker();
        // Returns null when nothing is stored under this key; the list then stays empty and the
        // empty state is shown.
        customOfflineObjectModel = (CustomOfflineObjectModel) DataHandler.getObjectPreferences("key_offline_object_key", CustomOfflineObjectModel.class);
        offlineMovieList = new ArrayList<>();
        if (customOfflineObjectModel != null) {
            offlineMovieList.addAll(customOfflineObjectModel.getBody());
        }

        // Layout managers and the swipe helper are set up before setRecyclerViewAndBindData may
        // attach adapters.
        SetRecyclerView();
        setRecyclerViewAndBindData();


        // Bound to this activity's lifecycle. Resetting the value to false re-arms the flag for
        // the next true; the resulting false callback skips the branch.
        MyApp.getInstance().downloadedCancel.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    Utility.hideLoader(pdialog);
                    MyApp.getInstance().downloadedCancel.setValue(false);

                }
            }
        });

    }

    private void SetRecyclerView() {
        // No drag directions and swipe LEFT only. The helper is attached only to the completed
        // list, so in-progress rows cannot be swiped.
        RecyclerItemTouchHelper itemTouchHelper = new RecyclerItemTouchHelper(0, ItemTouchHelper.LEFT, this);

        rV_dowloaded.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rV_dowloaded.setNestedScrollingEnabled(false);
        rV_dowloaded.setHasFixedSize(true);
        rV_dowloaded.setItemAnimator(new DefaultItemAnimator());
        new ItemTouchHelper(itemTouchHelper).attachToRecyclerView(rV_dowloaded);


        rV_downloading.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rV_downloading.setNestedScrollingEnabled(false);
        rV_downloading.setHasFixedSize(true);
        rV_downloading.setItemAnimator(new DefaultItemAnimator());

    }

    @SuppressLint("SetTextI18n")
    private void setRecyclerViewAndBindData() {
        // onNotifyAdapter re-reads the saved model itself; this size check only chooses between
        // binding and the empty state.
        if (offlineMovieList.size() > 0) {
            onNotifyAdapter();
        } else {
            rV_dowloaded.setVisibility(View.GONE);
            rV_downloading.setVisibility(View.GONE);
            tv_header_downloaded.setVisibility(View.GONE);
            tv_header_downloading.setVisibility(View.GONE);
            tv_empty.setVisibility(View.VISIBLE);
        }
    }


    @SuppressLint("CheckResult")
    @Override
    protected void setActions() {
        findViewById(R.id.back_btn).setOnClickListener(v -> {
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        rV_dowloaded.setAdapter(null);
    }


    @SuppressLint({"SetTextI18n", "ResourceType"})
    @Override
    public void onNotifyAdapter() {
        // Re-read on each call so that adapters created here get the latest saved details.
        downloadManager = MyApp.getInstance().getDownloadManager();
        downloadTracker = MyApp.getInstance().getDownloadTracker();

        customOfflineObjectModel = (CustomOfflineObjectModel) DataHandler.getObjectPreferences("key_offline_object_key", CustomOfflineObjectModel.class);
        offlineMovieList = new ArrayList<>();
        if (customOfflineObjectModel != null) {
            offlineMovieList.addAll(customOfflineObjectModel.getBody());
        }
        // Example: the tracker has 3 entries, the manager has 1 current download and the index has
        // 2 completed rows. Both sections are shown, the header reads "Downloading 1 items", and
        // the empty text is hidden.
        if (downloadTracker.downloads.size() > 0) {
            //downloading logic
            if (downloadManager.getCurrentDownloads().size() > 0) {
                if(downloadingAdapter != null){
                    // updateData receives only the new downloads list; the details list stays the
                    // one given when the adapter was created.
                    downloadingAdapter.updateData(downloadManager.getCurrentDownloads());
                } else {
                    downloadingAdapter = new DownloadAdapter(mContext, FLAG_DOWNLOADING, offlineMovieList, downloadManager.getCurrentDownloads(),
                            downloadTracker);
                    rV_downloading.setAdapter(downloadingAdapter);
                    downloadingAdapter.setListner(this);
                }
                // The count shown is the size of the current-downloads list, re-queried here.
                tv_header_downloading.setText("Downloading " + downloadManager.getCurrentDownloads().size() + " items");
                tv_header_downloading.setVisibility(View.VISIBLE);
                rV_downloading.setVisibility(View.VISIBLE);
            } else {
                tv_header_downloading.setVisibility(View.GONE);
                rV_downloading.setVisibility(View.GONE);

            }
            //downloaded logic
            try {
                // The count is checked first because the do/while below reads the first row
                // without testing moveToFirst, which would fail on an empty cursor. The same
                // cursor is then used for the actual read and closed afterwards.
                DownloadCursor cursor = downloadManager.getDownloadIndex().getDownloads(Download.STATE_COMPLETED);
                if (cursor.getCount() > 0) {
                    List<Download> listDownloaded = new ArrayList<>();
                    cursor.moveToFirst();
                    do {
                        listDownloaded.add(cursor.getDownload());
                    } while (cursor.moveToNext());
                    cursor.close();


                    // An existing adapter keeps its scroll position and listener; only its data is
                    // replaced.
                    if(downloadedAdapter != null){
                        downloadedAdapter.updateData(listDownloaded);
                    } else {
                        downloadedAdapter = new DownloadAdapter(mContext, FLAG_DOWNLOADED, offlineMovieList, listDownloaded, downloadTracker);
                        downloadedAdapter.setListner(this);
                        rV_dowloaded.setAdapter(downloadedAdapter);
                    }

                    tv_header_downloaded.setVisibility(View.VISIBLE);
                    rV_dowloaded.setVisibility(View.VISIBLE);
                } else {
                    cursor.close();
                    tv_header_downloaded.setVisibility(View.GONE);
                    rV_dowloaded.setVisibility(View.GONE);
                }
            } catch (IOException e) {
                // An index read error hides only the completed section; the in-progress section
                // keeps the visibility set just above.
                e.printStackTrace();
                tv_header_downloaded.setVisibility(View.GONE);
                rV_dowloaded.setVisibility(View.GONE);
            }
            // The empty text is hidden whenever the tracker has entries, even if both sections end
            // up hidden.
            tv_empty.setVisibility(View.GONE);
        } else {
            rV_dowloaded.setVisibility(View.GONE);
            rV_downloading.setVisibility(View.GONE);
            tv_header_downloaded.setVisibility(View.GONE);
            tv_header_downloading.setVisibility(View.GONE);
            tv_empty.setVisibility(View.VISIBLE);
            // When the tracker has no downloads, the saved details are removed so a later visit
            // starts with an empty list.
            DataHandler.deletePreference("key_offline_object_key");

        }


    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
        if (viewHolder instanceof DownloadAdapter.DownloadHolder) {
            DownloadAdapter.DownloadHolder downloadHolder = (DownloadAdapter.DownloadHolder) viewHolder;
            // Checked before deleting: a count of 1 means this swipe removes the last row, so the
            // header is hidden now. The list view itself keeps its visibility.
            if(downloadedAdapter.getItemCount() == 1){
                tv_header_downloaded.setVisibility(View.GONE);
            }
            downloadedAdapter.deleteItem(downloadHolder);
        }
    }

    /**
     * The loader stays visible until downloadedCancel becomes true and the observer in setValues
     * hides it.
     */
    public void showDialog() {
        Utility.showLoader(context, pdialog);

    }
}
