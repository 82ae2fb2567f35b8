/*
 * Shows a full-screen, orientation-locked list of season numbers from 1 to the season count passed
 * in the launching intent and returns the tapped season to the caller. onCreate reads the stored
 * app configuration for the prompt text, reads the title, count and current season from the
 * extras, builds the string list and hands it to SeriesListPopupAdapter. The adapter reports a tap
 * through onSeriesListSectionClick, which sets RESULT_OK with the season and finishes; the close
 * button finishes without setting a result.
 */
package normelix.tv2u.com.karaoke2u.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.adapters.SeriesListPopupAdapter;
import normelix.tv2u.com.karaoke2u.custom.VerticalSpaceItemDecorator;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;

public class SeriesListPopupActivity extends Activity implements View.OnClickListener, SeriesListPopupAdapter.OnSectionClickListener {

    TextView seasonMessageTv;
    TextView seasonTitleTv;
    AppConfiguration appConfiguration;
    SharedPreferences shared;
    TextView crossBtn;

    RecyclerView recyclerView;
    List<String> dataList;

    /**
     * One-based season number, used both to highlight an item in the adapter and, minus one, as
     * the list position to scroll to.
     */
    private int selectedSeason;
    /**
     * Stays 0 when the intent carries no extras, which leaves the season list empty.
     */
    private int totalSeasonCount;
    private String seasonTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        boolean isPortraitOnly = getResources().getBoolean(R.bool.portrait_only);
        if (!isPortraitOnly) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_series_list_popup);

        shared = PreferenceManager.getDefaultSharedPreferences(this.getApplication());
        // The configuration is read back from the JSON string kept under "MyObject" in the default
        // shared preferences.
        String json = shared.getString("MyObject", null);
        Gson gson = new Gson();
        appConfiguration = gson.fromJson(json, AppConfiguration.class);

        seasonMessageTv = findViewById(R.id.season_message_tv);
        seasonTitleTv = findViewById(R.id.season_title_tv);
        recyclerView = findViewById(R.id.recycle_view);
        crossBtn = findViewById(R.id.cross);
        dataList = new ArrayList<>();

        seasonMessageTv.setText(appConfiguration.getData().getTranslations().getSelect_season());

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(SeriesListPopupActivity.this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new VerticalSpaceItemDecorator((int) getResources().getDimension(R.dimen.margin_5)));

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            seasonTitle = bundle.getString("com.ivanx.season.detail.selected.season.name.extra");
            totalSeasonCount =  bundle.getInt("com.ivanx.season.detail.number.of.season.extra");
            selectedSeason = bundle.getInt("com.ivanx.season.detail.selected.season.extra");
        }

        if (seasonTitle != null) {
            seasonTitleTv.setText(seasonTitle);
        }

        // Labels are one-based: a count of 3 yields "1", "2", "3" at positions 0, 1, 2.
        for (int i = 0; i < totalSeasonCount; i++) {
            dataList.add(String.valueOf(i+1));
        }

        SeriesListPopupAdapter dramaListPopupAdapter = new SeriesListPopupAdapter(SeriesListPopupActivity.this, dataList, selectedSeason);
        recyclerView.setAdapter(dramaListPopupAdapter);
        dramaListPopupAdapter.setSectionClickListener(SeriesListPopupActivity.this);
        // Converts the one-based season to a zero-based position, e.g. season 2 scrolls to
        // position 1, the item labelled "2".
        recyclerView.getLayoutManager().scrollToPosition(selectedSeason -1);

        crossBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Closing this way sets no result, so the caller receives Activity.RESULT_CANCELED.
        if (v.getId() == R.id.cross)
            finish();
    }

    @Override
    public void onSeriesListSectionClick(int season) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("com.ivanx.season.detail.selected.season.extra", season);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }
}
