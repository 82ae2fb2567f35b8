/*
 * A RecyclerView adapter for genres where each tap toggles a Genre's selected flag. It keeps a
 * count of selected genres and shows it in views found inside mainView. The count is computed once
 * in the constructor and again after every toggle. After a toggle it also reveals apply_tv if that
 * view is gone. isFragment picks between two row layouts, and the optional listener gets the
 * toggled position after the flag has changed.
 */
package normelix.tv2u.com.karaoke2u.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.models.user_preference.Genre;

public class PreferredGenreDialogAdapter extends RecyclerView.Adapter<PreferredGenreDialogAdapter.CustomisePackgePackViewHolder> {
    private OnSectionClickListener mSectionClickListener;
    Context context;
    /**
     * Recounted from the whole list each time rather than adjusted step by step.
     */
    private int prefCount = 0;
    private View mainView;
    List<Genre> userPreferredGenresList;
    /**
     * True selects prefered_genres_item as the row layout. False selects
     * tvod_dialog_prefered_channel_item.
     */
    private final boolean isFragment;

    public PreferredGenreDialogAdapter(List<Genre> userPreferredGenresList, View mainView, boolean isFragment) {
        this.userPreferredGenresList = userPreferredGenresList;
        this.mainView = mainView;
        this.isFragment = isFragment;
        // Passing false shows the initial count without revealing the apply text.
        calculateCount(false);
    }

    public void setSectionClickListener(OnSectionClickListener listener) {
        mSectionClickListener = listener;
    }

    @Override
    public CustomisePackgePackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = isFragment ? LayoutInflater.from(parent.getContext()).inflate(R.layout.prefered_genres_item, parent, false) :
                LayoutInflater.from(parent.getContext()).inflate(R.layout.tvod_dialog_prefered_channel_item, parent, false);
        return new CustomisePackgePackViewHolder(v);
    }

    /**
     * This function is used to maintain count of user preferred genres.
     */
    private void calculateCount(boolean isUpdate) {
        prefCount = 0;
        for (int i = 0; i < userPreferredGenresList.size(); i++) {
            if (userPreferredGenresList.get(i).isSelected())
                prefCount++;
        }

        // INVISIBLE rather than GONE, so the container keeps its space when the count is zero.
        if (prefCount == 0) {
            mainView.findViewById(R.id.count_container_vw).setVisibility(View.INVISIBLE);
        } else {
            mainView.findViewById(R.id.count_container_vw).setVisibility(View.VISIBLE);
        }
        if (mainView != null) {
            TextView prefCountText = (TextView) mainView.findViewById(R.id.preferred_count_tv);
            prefCountText.setText(String.valueOf(prefCount));
        }
        // Only a user toggle reveals the apply text, and only when it is currently GONE.
        if (isUpdate) {
            TextView applyText = (TextView) mainView.findViewById(R.id.apply_tv);
            if (applyText != null) {
                if (applyText.getVisibility() == View.GONE) {
                    applyText.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(final CustomisePackgePackViewHolder holder, final int position) {
        holder.nameTextView.setText(userPreferredGenresList.get(position).getTitle());
        // The Picasso context comes from radioImage, but the image goes into genreIcon. Both views
        // belong to the same row.
        Picasso.with(holder.radioImage.getContext()).load(userPreferredGenresList.get(position).getIcon())
                .placeholder((R.drawable.loading_wheel_bg_circle)).error(R.drawable.icon_banner_error)
                .into(holder.genreIcon);
        // The indicator background switches between badge_circle when selected and circle_black_bg
        // when not.
        if (userPreferredGenresList.get(position).isSelected())
            holder.radioImage.setBackgroundResource(R.drawable.badge_circle);
        else
            holder.radioImage.setBackgroundResource(R.drawable.circle_black_bg);
    }

    @Override
    public int getItemCount() {
        // The list is used directly here, so it must not be null.
        return userPreferredGenresList.size();
    }

    public class CustomisePackgePackViewHolder extends RecyclerView.ViewHolder {
        TextView nameTextView;
        View itemView;

        ImageView radioImage;
        ImageView genreIcon;

        CustomisePackgePackViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            nameTextView = (TextView) itemView.findViewById(R.id.genre_name);
            radioImage = (ImageView) itemView.findViewById(R.id.select_indicator);
            genreIcon = (ImageView) itemView.findViewById(R.id.genre_icon);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (userPreferredGenresList != null) {
                        // The position can be NO_POSITION (-1) during layout or removal, hence the
                        // two range checks that follow.
                        int mPos = getAdapterPosition();
                        if (userPreferredGenresList.size() > mPos) {
                            if (mPos >= 0) {
                                // The flag flips in place in the caller's list.
                                userPreferredGenresList.get(mPos).setSelected(!userPreferredGenresList.get(mPos).isSelected());
                                if (mSectionClickListener != null) {
                                    mSectionClickListener.onSectionClick(getAdapterPosition());
                                }

                                // Redraws all rows, then recounts. For example, with 2 genres
                                // selected, tapping an unselected one makes the count 3.
                                notifyDataSetChanged();
                                calculateCount(true);
                            }
                        }
                    }
                }
            });
        }
    }

    public interface OnSectionClickListener {
        void onSectionClick(int pos);
    }
}
