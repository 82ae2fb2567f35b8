/*
 * Shows playlist video items as cards in a RecyclerView and opens YoutubePlayerActivity with the
 * tapped item's video ID. Card layout depends on the host: in PlayListDetailActivity cards use the
 * grid layout, and elsewhere each card is sized to a third of the screen width with a start
 * margin. Each bind plays a horizontal flip animation and loads the thumbnail URL found under
 * "default" in the item's thumbnails JSON string. setItemsData replaces the list and refreshes
 * every row.
 */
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
import com.squareup.picasso.Picasso;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.activities.PlayListDetailActivity;
import normelix.tv2u.com.karaoke2u.activities.YoutubePlayerActivity;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.playlistbyid.Item;
import normelix.tv2u.com.karaoke2u.utils.ScreenCalculator;

public class YoutubeDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Item> datalist;
    private Context context;
    private SharedPreferences sharedPreferences;
    AppConfiguration appConfiguration;
    ScreenCalculator calculator;

    public YoutubeDataAdapter(Context context, List<Item> datalist) {
        this.context = context;
        this.datalist = datalist;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);        //Preference for app configuration
        String MyObject = sharedPreferences.getString("MyObject", null);                  //We get our saved object
        appConfiguration = new Gson().fromJson(MyObject, AppConfiguration.class);
        calculator = new ScreenCalculator(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = null;
        // The host type fixes the layout for every card, and onBindViewHolder repeats the same
        // check to decide whether to resize.
        if (context instanceof PlayListDetailActivity) {
            view = inflater.inflate(R.layout.item_youtube_grid_data, viewGroup, false);
        } else {
            view = inflater.inflate(R.layout.item_youtube_data, viewGroup, false);
        }
        viewHolder = new Savecardsrow(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        Savecardsrow vh = (Savecardsrow) viewHolder;
        // Runs on every bind, so cards also flip when they scroll back into view and are rebound.
        flipAnimation(vh.itemView);
        if (!(context instanceof PlayListDetailActivity)) {
            // Outside the detail screen the card width is set in code to a third of the screen,
            // with a 25-pixel start margin.
            int oneThirdThScreenWidth = calculator.getCell3rdOfScreenWidth();
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(oneThirdThScreenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMarginStart(25);
            vh.parentContainer.setLayoutParams(layoutParams);
        }
        vh.txtTitle.setVisibility(View.VISIBLE);
        // The position captured here is used by the click listener, which looks the item up again
        // in datalist when tapped.
        final int position = i;
        Item item = datalist.get(position);
        if (item != null) {
            String thumbnails = item.getThumbnails();
            if (thumbnails != null && thumbnails.length() > 0) {
                try {
                    // Expects a shape like {"default":{"url":"..."}}; malformed JSON or a missing
                    // key throws JSONException, which is caught and logged, leaving the image view
                    // as it was.
                    JSONObject jsob = new JSONObject(thumbnails);
                    JSONObject objDefaultRes = jsob.getJSONObject("default");
                    if (objDefaultRes != null) {
                        String thumbnailsUrl = objDefaultRes.getString("url");
                        // Only a non-empty URL is loaded; otherwise no request is made and no
                        // placeholder is set.
                        if (thumbnailsUrl != null && thumbnailsUrl.length() > 0)
                            Picasso.with(context).load(thumbnailsUrl).into(vh.program_img);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            vh.txtTitle.setText(item.getTitle());
        }

        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Item item = datalist.get(position);
                if (item != null) {
                    // Only the video ID is passed, under the "id" extra, to the player screen.
                    Intent intent = new Intent(context, YoutubePlayerActivity.class);
                    intent.putExtra("id", item.getVideoID());
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; a null list passed to the constructor or setItemsData would
        // fail here.
        return datalist.size();
    }

    public Item getItem(int position) {
        return datalist.get(position);
    }

    public class Savecardsrow extends RecyclerView.ViewHolder {
        private TextView txtTitle;
        private ImageView program_img;
        RelativeLayout parentContainer;

        public Savecardsrow(View v) {
            super(v);
            txtTitle = v.findViewById(R.id.channel_name);
            program_img = v.findViewById(R.id.program_img);
            parentContainer = v.findViewById(R.id.channel_rl);
            // Stores the holder as the item view's tag, so code holding only the view can get back
            // to its holder.
            v.setTag(this);

        }

    }

    /**
     * Replaces the list reference and rebinds all rows; the adapter does not copy the list.
     */
    public void setItemsData(List<Item> items) {
        datalist = items;
        notifyDataSetChanged();

    }

    // Shrinks the view horizontally to nothing, then expands it back.
    private void flipAnimation(View view) {
        // Two 500 ms animators form one flip: the first shrinks scaleX from 1 to 0, and starting
        // the second from its end listener grows it back, for about one second in total.
        final ObjectAnimator oa1 = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0f);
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
