/*
 * Lists additional packs in a RecyclerView, one row per AdditionalPacks entry, each row showing
 * the pack title, how many channels it holds and its price. Rows are inflated from
 * customise_package_section_item and bound by position from the list given to the constructor.
 * Each row's view holder wires a drop-down button that shows or hides a nested channel list inside
 * that row.
 */
package normelix.tv2u.com.karaoke2u.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.models.subscription_detail.AdditionalPacks;

public class CustomePackagePackAdapter extends RecyclerView.Adapter<CustomePackagePackAdapter.CustomisePackgePackViewHolder> {
    Context context;
    ArrayList<AdditionalPacks> additionalPacksList;

    /**
     * Keeps the caller's list reference rather than a copy, so the list must be non-null and later
     * changes to it appear once the adapter is notified.
     */
    public CustomePackagePackAdapter(ArrayList<AdditionalPacks> additionalPacksList) {
        this.additionalPacksList = additionalPacksList;
    }

    @NonNull
    @Override
    public CustomisePackgePackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.customise_package_section_item, parent, false);
        return new CustomisePackgePackViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CustomisePackgePackViewHolder holder, int position) {
        holder.customePackagePackGenreName.setText(additionalPacksList.get(position).getTitle());
        // The count is the size of the pack's channels list with the text appended directly, so a
        // pack with 12 channels shows "12Channels".
        holder.textChannelCount.setText(String.valueOf(additionalPacksList.get(position).getChannels().size())+"Channels");
        holder.customePackagePackGenreName.setText(additionalPacksList.get(position).getTitle());
        // Price text is the currency code, a space, then the actual price, e.g. code USD and price
        // 9.99 give "USD 9.99".
        holder.textgenrePrice.setText(additionalPacksList.get(position).getPriceCurrencyCode()+" "+additionalPacksList.get(position).getActualPrice());
    }

    @Override
    public int getItemCount() {
        return additionalPacksList.size();
    }

    public void setData(RecyclerView launchRecyclerView, CustomisePackgePackViewHolder newRowsAdapter) {
    }

    public class CustomisePackgePackViewHolder extends RecyclerView.ViewHolder {
        Button dropDowonBtn;
        RecyclerView recycleview;
        TextView customePackagePackGenreName, textChannelCount, textgenrePrice;

        CustomisePackgePackViewHolder(@NonNull View itemView) {
            super(itemView);
            customePackagePackGenreName = (TextView) itemView.findViewById(R.id.textGenre);
            textChannelCount =  itemView.findViewById(R.id.textChannelCount);
            recycleview = itemView.findViewById(R.id.packageChannelsRecyclerView);
            textgenrePrice = itemView.findViewById(R.id.textgenrePrice);
            dropDowonBtn = itemView.findViewById(R.id.btnDropDown);
            // Toggles the pack's channel list open and closed
            this.dropDowonBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // GONE rather than INVISIBLE, so a closed list takes no space in the row; the
                    // open state lives only on the view and is not reset when the holder is
                    // rebound.
                    if (recycleview.getVisibility() == View.VISIBLE) {
                        recycleview.setVisibility(View.GONE);
                    } else {
                        recycleview.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }
}
