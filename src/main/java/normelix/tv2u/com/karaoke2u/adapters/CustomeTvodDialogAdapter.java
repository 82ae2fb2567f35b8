/*
 * Shows billing contract prices as a single-choice list in which each row has a title and a
 * radio-style image. Selection is stored in each BillingContractPrices object's selected flag, so
 * the list passed in carries the state shared with the caller. Tapping a row clears every flag,
 * marks the tapped one, tells the optional OnSectionClickListener its position and then rebinds
 * all rows so only one image shows the selected drawable.
 */
package normelix.tv2u.com.karaoke2u.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.models.BillingContractPrices;

public class CustomeTvodDialogAdapter extends RecyclerView.Adapter<CustomeTvodDialogAdapter.CustomisePackgePackViewHolder> {
    Context context;
    List<BillingContractPrices> contractPricesList;
    private OnSectionClickListener mSectionClickListener;

    /**
     * Optional; if it is never set or is set to null, clicks still change the selection but report
     * nothing.
     */
    public void setSectionClickListener(OnSectionClickListener listener) {
        mSectionClickListener = listener;
    }

    @NonNull
    @Override
    public CustomisePackgePackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.customise_package_tvod_dialog_item, parent, false);
        CustomisePackgePackViewHolder viewHolder = new CustomisePackgePackViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull CustomisePackgePackViewHolder holder, int position) {

        holder.nameTextView.setText(contractPricesList.get(position).getTitle());
        // The image is chosen purely from the model flag on each bind, so recycled rows never keep
        // a stale selection.
        if (contractPricesList.get(position).isSelected()) {
            holder.radioImage.setBackgroundResource(R.drawable.filter_selected);
        } else {
            holder.radioImage.setBackgroundResource(R.drawable.filter_unselect);
        }
    }

    @Override
    public int getItemCount() {
        return contractPricesList.size();
    }

    public CustomeTvodDialogAdapter(List<BillingContractPrices> contractPricesList) {
        this.contractPricesList = contractPricesList;
    }

    public class CustomisePackgePackViewHolder extends RecyclerView.ViewHolder {

        TextView nameTextView;
        ImageView radioImage;
        View itemView;

        CustomisePackgePackViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            nameTextView = itemView.findViewById(R.id.optionName);
            radioImage = itemView.findViewById(R.id.selectedOpt);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Single selection: clear all, then mark the clicked option
                    for (int i = 0; i < contractPricesList.size(); i++) {
                        contractPricesList.get(i).setSelected(false);
                    }
                    // Flags are updated before the listener runs, so the listener already sees the
                    // new selection when it reads the list.
                    contractPricesList.get(getAdapterPosition()).setSelected(true);
                    if (mSectionClickListener != null) {
                        mSectionClickListener.onSectionClick(getAdapterPosition());
                    }
                    // Rebinds every row because the previously selected row, wherever it is, must
                    // switch back to the unselected drawable.
                    notifyDataSetChanged();
                }
            });
        }
    }

    public interface OnSectionClickListener {
        void onSectionClick(int position);
    }
}
