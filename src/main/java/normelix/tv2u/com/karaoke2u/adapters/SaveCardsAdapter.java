/*
 * Shows the saved payment cards as radio-button rows for BrainTreeCheckOutActivity and keeps
 * exactly one card marked as default. A card with ID "-1" is a placeholder row that shows only its
 * card type; real cards also show the last digits and expiry, built from translated strings in the
 * AppConfiguration read from shared preferences. Tapping a radio rewrites the isDefault flag of
 * every card and rebinds the whole list. It also calls the activity's showlayout("0") for the
 * placeholder or hidelayout(id) for a real card. Binding a real default card calls hidelayout as
 * well, so the activity hears about the current default on every bind, not only on taps.
 */
package normelix.tv2u.com.karaoke2u.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.List;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.activities.BrainTreeCheckOutActivity;
import normelix.tv2u.com.karaoke2u.models.SaveCards.Card;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;

public class SaveCardsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<Card> datalist;
    private SharedPreferences sharedPreferences;
    private BrainTreeCheckOutActivity brainTreeCheckOutActivity;

    AppConfiguration appConfiguration;

    /**
     * The "MyObject" JSON is parsed once here and supplies the "ending in" and "expires" labels.
     */
    public SaveCardsAdapter(Context context, List<Card> datalist, BrainTreeCheckOutActivity brainTreeCheckOutActivity) {
        this.context = context;
        this.datalist = datalist;
        this.brainTreeCheckOutActivity = brainTreeCheckOutActivity;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String gettingValue = sharedPreferences.getString("MyObject", null);
        Gson gson = new Gson();
        appConfiguration = gson.fromJson(gettingValue, AppConfiguration.class);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_savecard, parent, false);
        return new Savecardsrow(layoutView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        Savecardsrow savecardsrow = (Savecardsrow) holder;
        Card card = datalist.get(position);

        // The placeholder row keeps expirytext as the layout or the recycled holder left it; only
        // real cards make it visible.
        if (card.getID().equalsIgnoreCase("-1")) {
            savecardsrow.carddetails.setText(card.getCardType());
        } else {
            // Reads as card type, the translated "ending in" text and the stored digits, e.g.
            // "Visa <ending in> 1111", followed by "(<expires> month/year)" on the next view.
            savecardsrow.carddetails.setText(card.getCardType() +" "+ appConfiguration.getData().getTranslations().getEndingin_text()+" "+ card.getCreditCard());
            savecardsrow.expirytext.setText("("+appConfiguration.getData().getTranslations().getExpires_text()+" "+card.getExpirationMonth()+"/"+card.getExpirationYear()+")");
            savecardsrow.expirytext.setVisibility(View.VISIBLE);
        }

        // Card type is matched case-insensitively against three brands; any other value, the
        // placeholder's included, gets the generic card icon.
        if (datalist.get(position).getCardType().equalsIgnoreCase("visa")) {
            savecardsrow.cardimg.setBackgroundResource(R.drawable.visa);
        } else  if (datalist.get(position).getCardType().equalsIgnoreCase("MasterCard")) {
            savecardsrow.cardimg.setBackgroundResource(R.drawable.ic_master);
        } else  if (datalist.get(position).getCardType().equalsIgnoreCase("American Express")) {
            savecardsrow.cardimg.setBackgroundResource(R.drawable.ic_amex);
        } else {
            savecardsrow.cardimg.setBackgroundResource(R.drawable.ic_card_icon);
        }

        // isDefault is a string flag, "1" for the chosen card and "0" for the others.
        if (card.getIsDefault().equalsIgnoreCase("1")) {
            savecardsrow.radioButton.setChecked(true);
            if (!card.getID().equalsIgnoreCase("-1"))
                brainTreeCheckOutActivity.hidelayout(datalist.get(position).getID());
        } else {
            savecardsrow.radioButton.setChecked(false);
        }

        // A new listener is set on each bind, so the captured position matches the data after each
        // notifyDataSetChanged.
        savecardsrow.radioButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The placeholder tells the activity to show its layout with "0"; a real card
                // passes its ID to hidelayout.
                if (datalist.get(position).getID().equalsIgnoreCase("-1")) {
                    brainTreeCheckOutActivity.showlayout("0");
                } else {
                    brainTreeCheckOutActivity.hidelayout(datalist.get(position).getID());
                }

                // Exactly one card ends up as "1": with three cards and a tap on position 1 the
                // flags become "0", "1", "0".
                for (int i = 0; i< datalist.size(); i ++) {
                    if (i == position) {
                        datalist.get(i).setIsDefault("1");
                    } else {
                        datalist.get(i).setIsDefault("0");
                    }
                }
                // Rebinding every row is what unchecks the previously selected radio, because each
                // row's checked state comes only from its isDefault flag.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // datalist must not be null; unlike the recently-played adapter, there is no null guard
        // here.
        return datalist.size();
    }

    /**
     * Holds the text, brand icon, radio button and expiry views of one card row.
     */
    private class Savecardsrow extends RecyclerView.ViewHolder {

        private TextView carddetails;
        private ImageView cardimg;
        private RadioButton radioButton;
        private TextView expirytext;

        public Savecardsrow(View itemView) {
            super(itemView);

            carddetails = (TextView) itemView.findViewById(R.id.textviewcard);
            cardimg = (ImageView) itemView.findViewById(R.id.cardimg);
            radioButton = (RadioButton) itemView.findViewById(R.id.cardradio);
            expirytext =  (TextView) itemView.findViewById(R.id.expiry);
        }
    }
}
