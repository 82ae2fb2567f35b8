package normelix.tv2u.com.karaoke2u.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.models.BillingAmount;

/**
 * The rows of the order summary: each package or chosen period with its amount in the given
 * currency. When the amount differs from the actual price, the actual price is shown struck
 * through next to it with the change, a percentage or an amount, marked "+" for a contract price
 * (value high) and "-" for a discount.
 */
public class OrderSummaryAdapter extends RecyclerView.Adapter<OrderSummaryAdapter.OrderRowHolder> {
    private List<BillingAmount> billingAmounts;
    private Context context;
    private String currency;

    public OrderSummaryAdapter(List<BillingAmount> billingAmounts, Context context, String currency) {
        this.billingAmounts = billingAmounts;
        this.context = context;
        this.currency = currency;
    }

    @Override
    public OrderRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_summary, parent, false);
        return new OrderRowHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderRowHolder holder, int position) {
        BillingAmount billingAmount = billingAmounts.get(position);
        holder.title.setText(billingAmount.getTitle());
        // A package without any price has no amount; its row shows the title only.
        holder.amount.setText(billingAmount.getAmount() != null ? currency + " " + billingAmount.getAmount() : "");

        // The actual price and the change are only set when a changed or discounted price applies.
        if (billingAmount.getPreviousAmount() != null) {
            holder.previousAmount.setVisibility(View.VISIBLE);
            // With currency "USD" and an actual price of "12.00", the struck-through text reads
            // "USD 12.00".
            holder.previousAmount.setText(currency + " " + billingAmount.getPreviousAmount());
            // The strike flag is OR'd into the existing paint flags, so the other flags stay set.
            holder.previousAmount.setPaintFlags(holder.previousAmount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            if (billingAmount.getRateChange() != null) {
                String sign = billingAmount.isValueHigh() ? "+" : "-";
                holder.rateChange.setVisibility(View.VISIBLE);
                // A 10 percent discount shows "-10%". A contract price higher by an amount of 2
                // shows "+USD 2", with the sign directly before the currency.
                holder.rateChange.setText(billingAmount.isPercentage()
                        ? sign + billingAmount.getRateChange() + "%"
                        : sign + currency + " " + billingAmount.getRateChange());
            } else {
                holder.rateChange.setVisibility(View.GONE);
            }
        } else {
            // Every branch sets the visibility of both views, because a recycled row would
            // otherwise keep them as its previous row left them.
            holder.previousAmount.setVisibility(View.GONE);
            holder.rateChange.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return billingAmounts.size();
    }

    public class OrderRowHolder extends RecyclerView.ViewHolder {
        TextView title, amount, previousAmount, rateChange;

        OrderRowHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.order_title);
            amount = (TextView) itemView.findViewById(R.id.order_amount);
            previousAmount = (TextView) itemView.findViewById(R.id.order_previous_amount);
            rateChange = (TextView) itemView.findViewById(R.id.order_rate_change);
        }
    }
}
