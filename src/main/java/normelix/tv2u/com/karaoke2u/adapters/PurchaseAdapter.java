/*
 * Binds a list of UserPurchases into purchase-history rows of a RecyclerView. The constructor
 * reads an AppConfiguration stored as JSON in default shared preferences under the key "MyObject",
 * and its translation strings supply every label prefix used when binding. Rows take one of two
 * layouts: package and additional-pack purchases show a status line and a capitalised duration
 * label, while any other type shows an expiry line, a thumbnail and a TVOD line with the
 * subscription date. Row clicks go to an OnItemClickListener by adapter position, and setList
 * swaps the whole data set.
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

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.List;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.purchase_history.UserPurchases;
import normelix.tv2u.com.karaoke2u.utils.Utility;

public class PurchaseAdapter extends RecyclerView.Adapter<PurchaseAdapter.ViewHolder> {

    /**
     * Read on every bind and by getItemCount; it is replaced only through setList, which also
     * triggers the redraw.
     */
    private List<UserPurchases> userPurchasesList;
    private Context mContext;
    private OnItemClickListener onItemClickListener;
    private SharedPreferences shared;
    /**
     * Parsed once in the constructor; onBindViewHolder dereferences getData().getTranslations()
     * for every row, so it must hold translations before any row is bound.
     */
    AppConfiguration appConfiguration;

    public class ViewHolder extends RecyclerView.ViewHolder {

        protected TextView titleTv;
        protected TextView descriptionTv;
        protected TextView packageTypeTv;
        protected TextView purchaseTv;
        protected TextView expiresAtTv;
        protected TextView purchaseCurrencyTv;
        protected TextView gatewayTv;
        protected ImageView songIm;

        public ViewHolder(View itemView) {
            super(itemView);
            titleTv = (TextView) itemView.findViewById(R.id.purchase_history_title_tv);
            descriptionTv = (TextView) itemView.findViewById(R.id.description_tv);
            packageTypeTv = (TextView) itemView.findViewById(R.id.package_type_tv);
            purchaseTv = (TextView) itemView.findViewById(R.id.purchase_tv);
            expiresAtTv = (TextView) itemView.findViewById(R.id.expires_at_tv);
            purchaseCurrencyTv = (TextView) itemView.findViewById(R.id.purchase_currency_tv);
            gatewayTv = (TextView) itemView.findViewById(R.id.gateway_tv);
            songIm = (ImageView) itemView.findViewById(R.id.song_detail_thumbnail_iv);

            // The listener is checked once, when the holder is built, not on each click; since the
            // constructor assigns it before any holder exists, a null listener means rows never
            // get a click handler.
            if (onItemClickListener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while a row
                        // is pending removal or layout, so the listener may receive -1.
                        onItemClickListener.onItemClick(getAdapterPosition());
                    }
                });
            }
        }
    }

    public PurchaseAdapter(Context mContext, List<UserPurchases> userPurchasesList, OnItemClickListener onItemClickListener) {
        this.userPurchasesList = userPurchasesList;
        this.mContext = mContext;
        this.onItemClickListener = onItemClickListener;

        //get app configuration object from shared preferences
        shared = PreferenceManager.getDefaultSharedPreferences(mContext);
        // A null default is handed to Gson, which returns null for null input, so appConfiguration
        // is null when nothing was saved under this key.
        String json = shared.getString("MyObject", null);
        Gson gson = new Gson();
        appConfiguration = gson.fromJson(json, AppConfiguration.class);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.purchase_history_item, parent, false);

        // Return a new holder instance
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.titleTv.setText(userPurchasesList.get(position).getTitle());
        holder.purchaseTv.setText(userPurchasesList.get(position).getPrice());
        holder.purchaseCurrencyTv.setText(userPurchasesList.get(position).getCurrency());


        // Both comparisons ignore case, so "PACKAGE" or "Additional_Pack" also take this branch;
        // getType must not return null.
        if (userPurchasesList.get(position).getType().equalsIgnoreCase("package") || userPurchasesList.get(position).getType().equalsIgnoreCase("additional_pack")) {
            // Visibility is set explicitly in both branches because holders are recycled across
            // row types; a package row reused for another type must show its expiry line and image
            // again.
            holder.expiresAtTv.setVisibility(View.GONE);
            holder.songIm.setVisibility(View.GONE);
            holder.packageTypeTv.setVisibility(View.VISIBLE);
            holder.gatewayTv.setText(appConfiguration.getData().getTranslations().getGateway_text() + ": " + userPurchasesList.get(position).getPaymentGateway());
            // Status "1" marks an active purchase; even then a literal "expired" expiry value
            // shows the expired text, otherwise the translated prefix plus the raw value, e.g.
            // expiry "5 days" gives "<expires-in text> 5 days".
            if (userPurchasesList.get(position).getStatus().equalsIgnoreCase("1")) {
                holder.descriptionTv.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                if (userPurchasesList.get(position).getExpiringAt().equalsIgnoreCase("expired")) {
                    holder.descriptionTv.setText(appConfiguration.getData().getTranslations().getExpired_text());
                } else {
                    holder.descriptionTv.setText(appConfiguration.getData().getTranslations().getExpires_in_text() + " " + userPurchasesList.get(position).getExpiringAt());
                }
            } else {
                holder.descriptionTv.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                holder.descriptionTv.setText(appConfiguration.getData().getTranslations().getExpired_text());
            }
            // Capitalises the first letter of the duration type and keeps the rest: "monthly"
            // gives "M", then "Monthly", shown as "(Monthly)"; "y" gives "(Y)" and an empty string
            // gives "()". A null duration type leaves the label text unchanged.
            if (userPurchasesList.get(position).getDurationType() != null) {
                String packageType = "";
                if(userPurchasesList.get(position).getDurationType().length() > 0) {
                    packageType = String.valueOf(userPurchasesList.get(position).getDurationType().charAt(0));
                }
                if(packageType.length() > 0) {
                    packageType = Character.toString(userPurchasesList.get(position).getDurationType().charAt(0)).toUpperCase();
                }
                if(userPurchasesList.get(position).getDurationType().length() > 1) {
                    packageType += userPurchasesList.get(position).getDurationType().substring(1);
                }
                if(packageType == null) {
                    packageType = "";
                }
                holder.packageTypeTv.setText("(" +  packageType + ")");
            }
        } else {
            holder.expiresAtTv.setVisibility(View.VISIBLE);
            holder.songIm.setVisibility(View.VISIBLE);
            holder.packageTypeTv.setVisibility(View.GONE);
            // For other types an active purchase shows the raw expiry value, while an inactive one
            // formats the expiry timestamp with the 12-hour pattern through Utility.getDate.
            if (userPurchasesList.get(position).getStatus().equalsIgnoreCase("1")) {
                holder.expiresAtTv.setText(appConfiguration.getData().getTranslations().getExpires_in_text() + " " + userPurchasesList.get(position).getExpiringAt());
            } else {
                holder.expiresAtTv.setText(appConfiguration.getData().getTranslations().getExpired_text() + ": " + Utility.getDate(userPurchasesList.get(position).getExpiringAtTimeStamp(), "dd/MM/yyyy hh:mm a"));
            }
            holder.descriptionTv.setTextColor(mContext.getResources().getColor(R.color.white_silver));
            // The description always begins with the fixed "TVOD  |  " prefix, followed by the
            // subscription date in day/month/year form.
            holder.descriptionTv.setText("TVOD  |  " + Utility.getDate(userPurchasesList.get(position).getSubscribedAt(), "dd/MM/yyyy"));
            holder.gatewayTv.setText(appConfiguration.getData().getTranslations().getGateway_text() + ": " + userPurchasesList.get(position).getPaymentGateway());
            // An image is requested only for a non-null, non-empty URL; the same drawable is shown
            // while loading and on failure.
            if (userPurchasesList.get(position).getImageURL() != null) {
                if (userPurchasesList.get(position).getImageURL().length() > 0) {
                    Picasso.with(mContext).load(userPurchasesList.get(position).getImageURL()).placeholder(R.drawable.icon_banner_waiting).error(R.drawable.icon_banner_waiting).into(holder.songIm);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return userPurchasesList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Swaps in the new list reference and redraws every row; no per-item change is computed.
     */
    public void setList(List<UserPurchases> userPurchasesList) {
        this.userPurchasesList = userPurchasesList;
        this.notifyDataSetChanged();
    }
}
