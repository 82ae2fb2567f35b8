/*
 * Shows a series' episodes as a vertical list of rows, each with a poster, title, description and
 * a translated "episode N" label. The constructor reads the app configuration from default shared
 * preferences, stored as Gson JSON under "MyObject". Every row's label text comes from that
 * configuration. RowHolder looks up each row's views once and reports taps to the registered
 * section listener as the row's adapter position.
 */
package normelix.tv2u.com.karaoke2u.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.List;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.items_info.AllItem;

public class SeriesEpisodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    List<AllItem> dataList;
    private boolean isSubscribed;
    private String subType;
    /**
     * Filled in the constructor and read in every bind for the translated episode word, so bind
     * relies on a configuration having been saved under "MyObject" before this adapter is built.
     */
    public AppConfiguration appConfiguration;
    private OnSectionClickListener mSectionClickListener;


    public void setSectionClickListener(OnSectionClickListener itemClickListener) {
        this.mSectionClickListener = itemClickListener;
    }


    public SeriesEpisodeAdapter(Context context, List<AllItem> items, boolean isSubscribed, String subType) {
        this.dataList = items;
        this.mContext = context;
        this.isSubscribed = isSubscribed;
        this.subType = subType;

        // The preferences are read once per adapter, so a configuration saved later is not seen
        // until a new adapter is created.
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(this.mContext);
        String json = shared.getString("MyObject", null);
        appConfiguration = new Gson().fromJson(json, AppConfiguration.class);
    }


    @Override
    public int getItemViewType(int position) {
        // There is a single row layout, so every position reports view type 0.
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.series_episode_item, parent, false);

        return new RowHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a RowHolder.
        RowHolder mHolder = (RowHolder) holder;
        Picasso.with(mContext)
                .load(dataList.get(position).getImageURL())
                .placeholder(R.drawable.icon_banner_waiting)
                .error(R.drawable.icon_banner_error)
                .into(mHolder.itemImageView);

        mHolder.titleSeries.setText(dataList.get(position).getTitle());
        mHolder.descriptionSeries.setText(dataList.get(position).getDescription());
        // Episode numbers are the 1-based list position, not a field of the item; with the
        // translated word "Episode", the row at position 2 reads "Episode 3".
        mHolder.episodeNumberTv.setText(appConfiguration.getData().getTranslations().getEpisode_text()+ " " + String.valueOf(position + 1));

        // The separator is hidden on the last row only. The else branch is needed because recycled
        // holders may still carry GONE from an earlier last row.
        if (dataList.size() - 1 == position) {
            mHolder.lineBtn.setVisibility(View.GONE);
        } else {
            mHolder.lineBtn.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }


    public interface OnSectionClickListener {
        void onSectionClick(int position);
    }

    /**
     * Caches the row's child views and makes the whole row clickable.
     */
    public class RowHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        protected ImageView itemImageView;
        protected TextView titleSeries;
        protected TextView descriptionSeries;
        protected TextView episodeNumberTv;
        protected Button lineBtn;

        public RowHolder(View view) {
            super(view);
            this.itemImageView = (ImageView) view.findViewById(R.id.first_vod_iv);
            this.titleSeries = (TextView) view.findViewById(R.id.title_series);
            this.descriptionSeries = (TextView) view.findViewById(R.id.description_series);
            this.episodeNumberTv = (TextView) view.findViewById(R.id.episode_number_tv);
            this.lineBtn = (Button) view.findViewById(R.id.line_btn);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The listener is optional, so taps before setSectionClickListener are ignored.
            if (mSectionClickListener != null) {
                mSectionClickListener.onSectionClick(getAdapterPosition());
            }
        }
    }
}
