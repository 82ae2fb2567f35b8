package normelix.tv2u.com.karaoke2u.adapters;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.activities.HappenChannelListActivity;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.happen_tv.Item;

public class HappenTVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied; both binding and click lookups index into it, so it must not
     * change without a notify call.
     */
    private List<Item> datalist;
    private Context context;
    private View.OnClickListener onClickListener;
    private SharedPreferences sharedPreferences;

    AppConfiguration appConfiguration;

    public HappenTVAdapter(Context context, List<Item> datalist, View.OnClickListener onClickListener) {
        this.context = context;
        this.datalist = datalist;
        this.onClickListener = onClickListener;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The configuration is stored as JSON under the key "MyObject"; with no such entry
        // getString returns the null default.
        String json = sharedPreferences.getString("MyObject", null);
        Gson gson = new Gson();
        appConfiguration = gson.fromJson(json, AppConfiguration.class);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_happentv, viewGroup, false);
        return new Savecardsrow(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {

        Savecardsrow savecardsrow = (Savecardsrow) viewHolder;

        // Runs on every bind, so a recycled card flips again each time it scrolls into view; the
        // whole flip takes 1000 ms, two halves of 500 ms.
        flipAnimation(savecardsrow.itemView);

        final Item item = datalist.get(i);

        savecardsrow.txtTitle.setText(item.getTitle());

        // Picasso loads the image asynchronously into the holder's ImageView, so the title appears
        // before the picture.
        Picasso.with(context).load(item.getImageURL()).into(savecardsrow.imageView, new Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError() {

            }
        });

        savecardsrow.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Looks the item up again using the position captured at bind time, which matches
                // the bound item as long as the list has not been replaced without a rebind.
                Item item1 = datalist.get(i);

                // The extras title, channelID and id carry the tapped item's identity to the
                // channel list screen.
                Intent intent = new Intent(context, HappenChannelListActivity.class);
                intent.putExtra("title", item1.getTitle());
                intent.putExtra("channelID", item1.getChannelID());
                intent.putExtra("id", item1.getID());
                context.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return datalist.size();
    }

    public Item getItem(int index) {
        return datalist.get(index);
    }

    /**
     * Looks up the title, image and layout views once per inflated row so binding avoids repeated
     * findViewById calls, and stores itself as the row's tag.
     */
    public class Savecardsrow extends RecyclerView.ViewHolder {

        private TextView txtTitle;
        private ImageView imageView;
        private RelativeLayout channel_rl;

        public Savecardsrow(View itemView) {

            super(itemView);

            txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            channel_rl = (RelativeLayout) itemView.findViewById(R.id.channel_rl);
            itemView.setTag(this);

        }

    }

    /**
     * Replaces the list reference and redraws every row, so every visible card rebinds and flips
     * again.
     */
    public void setItemsData(List<Item> items) {

        datalist = items;

        notifyDataSetChanged();

    }

    /**
     * Fakes a card flip by shrinking the view's scaleX from 1 to 0 with deceleration, then growing
     * it from 0 to 1. The second animator is started only from the first one's end listener, so
     * the halves run in sequence rather than together.
     */
    private void flipAnimation(View view) {

        ObjectAnimator oa1 = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0f);
        // Final so the anonymous listener below can start it.
        final ObjectAnimator oa2 = ObjectAnimator.ofFloat(view, "scaleX", 0f, 1f);
        oa1.setInterpolator(new DecelerateInterpolator());
        oa2.setInterpolator(new AccelerateDecelerateInterpolator());

        oa1.setDuration(500);
        oa2.setDuration(500);

        oa1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                oa2.start();
            }
        });


        oa1.start();

    }

}
