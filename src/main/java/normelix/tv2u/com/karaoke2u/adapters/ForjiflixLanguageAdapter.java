/*
 * Shows the available languages as upper-cased codes with flag images and highlights the row at
 * languagePosition. A tap only reports the tapped position to the listener. The highlight moves
 * when the caller passes the new position to updatePosition, which rebinds every row.
 */
package normelix.tv2u.com.karaoke2u.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.models.available_language.AvailableLanguages;

public class ForjiflixLanguageAdapter extends RecyclerView.Adapter<ForjiflixLanguageAdapter.LanguageViewHolder> {




    Context mContext;

    List<AvailableLanguages> availableLanguages;
    /**
     * Index of the highlighted row; a value outside 0 to size-1 highlights none.
     */
    int languagePosition;
    public ForjiflixLanguageAdapter(Context context,List<AvailableLanguages> availableLanguages,int languagePosition) {
        mContext = context;
        this.availableLanguages = availableLanguages;
        this.languagePosition = languagePosition;
    }

    private OnSectionClickListener mSectionClickListener;

    public void setSectionClickListener(OnSectionClickListener mSectionClickListener) {
        this.mSectionClickListener = mSectionClickListener;
    }

    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.smartfren_language_single, parent, false);
        return new LanguageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LanguageViewHolder holder, int position) {
        holder.lang_code.setText(availableLanguages.get(position).getLangCode().toUpperCase());

        // The flag has a placeholder while loading but no error image.
        Picasso.with(mContext)
                .load(availableLanguages.get(position).getFlagImageUrl())
                .placeholder(R.drawable.about_icon)
                .into(holder.flag);

        // Both backgrounds are set because rows are recycled; otherwise a reused row would keep an
        // old highlight.
        if (languagePosition == position){
            holder.layout.setBackgroundResource(R.drawable.smartfren_language_selection_state_selected);
        } else {
            holder.layout.setBackgroundResource(R.drawable.smartfren_language_selection_state_default);
        }

    }

    @Override
    public int getItemCount() {
        return availableLanguages.size();
    }

    /**
     * A full rebind, because both the old and the new highlighted rows must redraw.
     */
    public void updatePosition(int position){
        languagePosition = position;
        notifyDataSetChanged();
    }

    public interface OnSectionClickListener{
        void onSectionClick(int position);

    }


    public class LanguageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView lang_code;
        ImageView flag;
        RelativeLayout layout;

        LanguageViewHolder(View itemView) {
            super(itemView);
            lang_code = itemView.findViewById(R.id.lang_code);
            flag = itemView.findViewById(R.id.flag);
            layout = itemView.findViewById(R.id.layout);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reads the position at click time; with no listener set, taps are ignored.
            if (mSectionClickListener != null)
                mSectionClickListener.onSectionClick(getAdapterPosition());
        }
    }

}
