/*
 * Fills a RecyclerView with card-logo images from a list of drawable resource ids, one ImageView
 * per id, with no click handling.
 */
package normelix.tv2u.com.karaoke2u.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import normelix.tv2u.com.karaoke2u.R;

/**
 * Shows the logos of the accepted card types, one drawable resource id per cell.
 */
public class PaymentCardsAdapter extends RecyclerView.Adapter<PaymentCardsAdapter.CardLogoHolder> {
    private Context context;
    /**
     * Each element is a drawable resource id. The list is held by reference, so changes to it show
     * only after the owner notifies the adapter.
     */
    private ArrayList<Integer> cardImages;

    public PaymentCardsAdapter(Context context, ArrayList<Integer> cardImages) {
        this.context = context;
        this.cardImages = cardImages;
    }

    @Override
    public CardLogoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_payment_card, parent, false);
        return new CardLogoHolder(view);
    }

    @Override
    public void onBindViewHolder(CardLogoHolder holder, int position) {
        // The Integer is unboxed to the resource id, and the image is set on every bind, replacing
        // whatever a recycled holder showed.
        holder.cardImage.setImageResource(cardImages.get(position));
    }

    @Override
    public int getItemCount() {
        return cardImages.size();
    }

    public class CardLogoHolder extends RecyclerView.ViewHolder {
        ImageView cardImage;

        CardLogoHolder(View itemView) {
            super(itemView);
            cardImage = (ImageView) itemView.findViewById(R.id.card_image);
        }
    }
}
