/*
 * Shows a list of languages as rows with a name and a radio image, and tapping a row makes that
 * language the single selected one. Rows draw their radio state from each item's isSelected flag
 * in onBindViewHolder. The click handler inside each holder updates those flags on the shared
 * list, reveals the apply button passed in from outside, and rebinds every row. Each holder also
 * appends itself to a caller-supplied list when it is created.
 */
package normelix.tv2u.com.karaoke2u.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.utils.AllLanguages;

public class AllLanguagesAdapter extends RecyclerView.Adapter<AllLanguagesAdapter.AllLanguagesViewHolder> {
    List<AllLanguages> allLanguages;
    TextView applyBtn;

    /**
     * The holders fill this list themselves as they are constructed, so it gains one entry per
     * created holder, not one per language. Recycled holders are not added again.
     */
    List<AllLanguagesViewHolder> allLanguagesViewHolders;
    public AllLanguagesAdapter(List<AllLanguages> allLanguages,List<AllLanguagesViewHolder> allLanguagesViewHolders,TextView applyBtn) {
        this.allLanguages = allLanguages;
        this.allLanguagesViewHolders=allLanguagesViewHolders;
        this.applyBtn=applyBtn;
    }

    @Override
    public AllLanguagesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.language_profile_layout, parent, false);
        AllLanguagesViewHolder vh = new AllLanguagesViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(AllLanguagesViewHolder holder, int position) {
        holder.lang_name.setText(allLanguages.get(position).languageName);
        // The radio image is set on both branches because holders are reused. Without the else
        // branch, a recycled row could keep the previous row's radio state.
        if (allLanguages.get(position).isSelected){
            holder.selectLanguage.setImageResource(R.drawable.radio_on);
        } else {
            holder.selectLanguage.setImageResource(R.drawable.radio_off);
        }
    }

    @Override
    public int getItemCount() {
        return allLanguages.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public class AllLanguagesViewHolder extends RecyclerView.ViewHolder {
        public TextView lang_name;
        public ImageView selectLanguage;

        public AllLanguagesViewHolder(View itemView) {
            super(itemView);

            // Stores the holder as the view's tag, so code that holds only the row view can get
            // back to its holder.
            itemView.setTag(this);
            lang_name = (TextView) itemView.findViewById(R.id.lang_name);
            selectLanguage = (ImageView) itemView.findViewById(R.id.selectLanguage);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows the new state on the tapped row right away. The rebind below then
                    // repaints this row and all the others from the flags.
                    selectLanguage.setImageResource(R.drawable.radio_on);
                    // Once shown, the apply button stays visible; nothing in this adapter hides it
                    // again.
                    applyBtn.setVisibility(View.VISIBLE);
                    // Marks the tapped language and clears the flag of every other language, then
                    // redraws the rows, so at most one item ends up selected.
                    int pos = getPosition();
                    allLanguages.get(pos).isSelected=true;
                    for (int j=0;j<allLanguages.size();j++){
                        if (j!=pos){
                            allLanguages.get(j).isSelected=false;
                        }
                    }
                    notifyDataSetChanged();
                }
            });

            allLanguagesViewHolders.add(this);
        }
    }
}
