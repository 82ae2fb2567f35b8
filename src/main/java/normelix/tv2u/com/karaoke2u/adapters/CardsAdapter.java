/*
 * Lists saved payment cards; each row shows a brand icon, the card type, a masked number, the
 * expiry, and Remove, Make default and Default labels. The label texts come from an
 * AppConfiguration that the constructor reads as JSON from the default shared preferences.
 * onBindViewHolder chooses which labels show from the card's default flag and from the list size.
 * Both clickable labels share the single listener passed in, which receives the clicked view, and
 * getItem returns the Card at a given position.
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

import java.util.List;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.models.SaveCards.Card;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;

public class CardsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Card> datalist;
    private Context context;
    private View.OnClickListener onClickListener;
    private SharedPreferences sharedPreferences;
    AppConfiguration appConfiguration;


    public CardsAdapter(Context context, List<Card> data, View.OnClickListener onclickListener) {
        this.context = context;
        this.datalist = data;
        this.onClickListener = onclickListener;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The configuration is read once here, so later changes to the stored entry do not reach
        // this adapter until a new one is created.
        String json = sharedPreferences.getString("MyObject", null);
        Gson gson = new Gson();
        appConfiguration = gson.fromJson(json, AppConfiguration.class);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_card_detail_layout, viewGroup, false);
        return new Savecardsrow(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final Savecardsrow holder = (Savecardsrow) viewHolder;
        // All three labels are hidden first, so a recycled row never keeps the previous card's
        // label state; the branches below then show the right ones.
        holder.txt_Remove.setVisibility(View.INVISIBLE);
        holder.txtMakeDefault.setVisibility(View.INVISIBLE);
        holder.txtDefault.setVisibility(View.INVISIBLE);
        Card data = datalist.get(i);
        // The opening bracket here and the closing one appended to the expiry date below wrap the
        // two views together. For example, month 5 and year 2027 give "5/2027)" after the
        // translated label.
        holder.txtExpire.setText("("+appConfiguration.getData().getTranslations().getExpires_text());
        holder.txt_Remove.setText(appConfiguration.getData().getTranslations().getRemovecard_text());
        holder.txtMakeDefault.setText(appConfiguration.getData().getTranslations().getMakedefault_text());
        holder.txtDefault.setText(appConfiguration.getData().getTranslations().getDefault_text());
        holder.txtCardName.setText(data.getCardType());
        holder.txtExpiryDate.setText(data.getExpirationMonth()+"/"+data.getExpirationYear()+ ")");
        // Three dot groups are shown in front of the value from getCreditCard, so that value
        // appears as the tail of a masked number.
        holder.txtCardNumber.setText(".... .... .... "+data.getCreditCard());

        // The match ignores case, so "VISA" or "mastercard" get their icons. Any other type,
        // including spelling variants, falls through to the generic card icon.
        if(datalist.get(i).getCardType().equalsIgnoreCase("visa"))
        {
            holder.imageView.setBackgroundResource(R.drawable.visa);
        }
        else if(datalist.get(i).getCardType().equalsIgnoreCase("MasterCard"))
        {
            holder.imageView.setBackgroundResource(R.drawable.ic_master);
        }
        else if(datalist.get(i).getCardType().equalsIgnoreCase("American Express"))
        {
            holder.imageView.setBackgroundResource(R.drawable.ic_amex);
        }
        else
        {
            holder.imageView.setBackgroundResource(R.drawable.ic_card_icon);

        }

        // isDefault is a string compared to "1". A default card shows Remove and Default, and any
        // other value shows Remove and Make default.
        if(data.getIsDefault().equalsIgnoreCase("1"))
        {
                 holder.txt_Remove.setVisibility(View.VISIBLE);
             holder.txtMakeDefault.setVisibility(View.INVISIBLE);
            holder.txtDefault.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.txt_Remove.setVisibility(View.VISIBLE);
            holder.txtMakeDefault.setVisibility(View.VISIBLE);
            holder.txtDefault.setVisibility(View.INVISIBLE);

        }
        // This overrides the result above when only one card exists: that card is shown as
        // Default, and Make default is hidden whatever its flag says.
        if(datalist.size() == 1)
        {
            holder.txt_Remove.setVisibility(View.VISIBLE);
            holder.txtDefault.setVisibility(View.VISIBLE);
            holder.txtMakeDefault.setVisibility(View.INVISIBLE);
        }

        // Both labels get the same listener, and no position or card is attached to either label
        // here.
        holder.txt_Remove.setOnClickListener(onClickListener);
        holder.txtMakeDefault.setOnClickListener(onClickListener);

    }

    @Override
    public int getItemCount() {
        return datalist.size();
    }

    public Card getItem(int position) {
        return datalist.get(position);
    }



    public class Savecardsrow extends RecyclerView.ViewHolder {

        private TextView txtCardName,txtCardNumber,txtExpire,txtExpiryDate,txt_Remove,txtDefault,txtMakeDefault;
        private ImageView imageView;

        public Savecardsrow(View itemView) {
            super(itemView);
            txtCardName = (TextView)itemView.findViewById(R.id.txtCardName);
            txtCardNumber = (TextView)itemView.findViewById(R.id.txtCardNumber);
            txtExpire = (TextView)itemView.findViewById(R.id.txtExpire);
            txtExpiryDate = (TextView)itemView.findViewById(R.id.txtExpiryDate);
            txt_Remove = (TextView)itemView.findViewById(R.id.txt_Remove);
            txtMakeDefault= (TextView)itemView.findViewById(R.id.txtMakeDefault);
            txtDefault= (TextView)itemView.findViewById(R.id.txtDefault);
            imageView = (ImageView)itemView.findViewById(R.id.imgCard);
            itemView.setTag(this);
        }

    }

    /**
     * Replaces the list reference and rebinds all rows, so the single-card rule is evaluated again
     * against the new size.
     */
    public void setItemsData(List<Card> data) {
        this.datalist = data;
        notifyDataSetChanged();
    }

}
