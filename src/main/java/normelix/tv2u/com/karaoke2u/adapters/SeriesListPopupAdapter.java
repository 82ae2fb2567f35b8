/*
 * Lists season names in a popup and marks one of them as selected. The selection is kept as a
 * 1-based number: a row is highlighted when its 0-based position equals that number minus one. A
 * tap stores the new row as the selection and redraws every row so only the new one is
 * highlighted. It then reports the row's 0-based index to the listener. Row labels combine a
 * translated season word, read from the app configuration stored as JSON in default shared
 * preferences, with each list string.
 */
package normelix.tv2u.com.karaoke2u.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.List;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.utils.Utility;

public class SeriesListPopupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   Context mContext;
   SharedPreferences shared;
   /**
    * One-based: a value of 2 highlights the row at position 1, and 0 highlights none.
    */
   int selectedPosition;
   List<String> dataList;
   AppConfiguration appConfiguration;


    public SeriesListPopupAdapter(Context context, List<String> dataList, int selectedPosition){
        this.dataList = dataList;
        this.mContext = context;
        this.selectedPosition = selectedPosition;

        // Parsed once here; every bind dereferences the result for the translated season word.
        shared = PreferenceManager.getDefaultSharedPreferences(mContext);
        String json = shared.getString("MyObject", null);
        appConfiguration = new Gson().fromJson(json, AppConfiguration.class);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.series_list_pop_up_item,parent,false);
        return new RowHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RowHolder mHolder = (RowHolder) holder;

        // With a season word "Season" and a list entry "3", the row reads "Season 3".
        mHolder.titleTv.setText(appConfiguration.getData().getTranslations().getSeason_text()+" "+dataList.get(position));

        // Both branches set the icon and the colour, because recycled rows must have the previous
        // highlight cleared.
        if(position==selectedPosition-1){
            mHolder.iv_selected.setBackgroundResource(R.drawable.filter_selected);
            mHolder.titleTv.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        } else {
            mHolder.iv_selected.setBackgroundResource(R.drawable.filter_unselect);
            mHolder.titleTv.setTextColor(mContext.getResources().getColor(R.color.white));
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class RowHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView titleTv;
        private ImageView iv_selected;

        public RowHolder(View view) {
            super(view);
            titleTv = (TextView) view.findViewById(R.id.title);
            iv_selected = (ImageView) view.findViewById(R.id.iv_selected);
            // The whole row is the click target, not only the title or icon.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            Utility.doubleClickHandler(view);
            // Stores the tapped row as 1-based to match the check in onBindViewHolder.
            selectedPosition = getAdapterPosition()+1;
            // A full refresh is used because both the old and the new selected rows need
            // rebinding.
            notifyDataSetChanged();
            if (mSectionClickListener != null) {
                // Converts back to 0-based, so the listener receives the tapped row's adapter
                // position.
                mSectionClickListener.onSeriesListSectionClick(selectedPosition-1);
            }
        }
    }

    /**
     * Stays null until setSectionClickListener is called, and the click handler then only updates
     * the highlight.
     */
    private OnSectionClickListener mSectionClickListener;
    //Listener
    public interface OnSectionClickListener {
        void onSeriesListSectionClick(int position);
    }

    //OnItemClickListener
    public void setSectionClickListener(OnSectionClickListener itemClickListener) {
        this.mSectionClickListener = itemClickListener;
    }
}
