/*
 * Binds each AllItem of a section into a card that shows either its cover image with a free,
 * locked or purchased tag, or a "view all" tile for the entry whose item ID is "-1". The
 * constructor reads the saved AppConfiguration JSON from default shared preferences, which
 * supplies the translated texts and the free-tag switch, and builds a MyConfiguration that
 * supplies the subscription mode and payment restriction. onBindViewHolder picks tag visibility
 * from the content-block flag, then the purchase type and lock state, and hands non-subscription
 * types to ShowTags. Clicks go through the ViewHolder to the OnItemClickListener unless the item
 * is content-blocked. Each bind replays a short scale-in animation, which is cleared on detach.
 */
package normelix.tv2u.com.karaoke2u.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.util.Log;
import com.google.gson.Gson;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.items_info.AllItem;
import normelix.tv2u.com.karaoke2u.utils.MyConfiguration;
import normelix.tv2u.com.karaoke2u.utils.Utility;

public class SectionListDataAdapter extends RecyclerView.Adapter<SectionListDataAdapter.ViewHolder>{

    private List<AllItem> allItemList = new ArrayList<>();
    private Context context;
    private OnItemClickListener mItemClickListener;
    /**
     * Parsed once in the constructor and read during binding for the view-all text, the free text
     * and the free-content-tag switch.
     */
    private final AppConfiguration appConfiguration;
    private SharedPreferences shared;
    private MyConfiguration myConfiguration;

    public SectionListDataAdapter(Context context, List<AllItem> allItemList) {
        this.context = context;
        // The caller's list instance is kept rather than copied, so later changes to it show only
        // after the caller notifies the adapter.
        this.allItemList = allItemList;
        // The context must be an Activity, or this cast throws ClassCastException.
        myConfiguration = new MyConfiguration(context, (Activity) context);
        shared = PreferenceManager.getDefaultSharedPreferences(context);
        // If the "MyObject" key is absent, Gson is given null and appConfiguration ends up null,
        // so the configuration must be saved before any view-all item or Free tag is bound.
        String jsonConfig = shared.getString("MyObject", null);
        appConfiguration = new Gson().fromJson(jsonConfig, AppConfiguration.class);
    }

    public interface OnItemClickListener {
        /**
         * Receives the clicked item view and the item's current adapter position.
         */
        void onItemClick(View view, int position);
    }

    public void setSectionedChildClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null root, so the layout's root width and height attributes are not
        // resolved against the RecyclerView.
        View view = inflater.inflate(R.layout.expandable_item_subchild, null, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Holders are recycled, so the view-all container is hidden first and shown again only for
        // the "-1" item below.
        holder.viewall.setVisibility(View.GONE);
        //check item is content Block or Not
        if (allItemList.get(position).getIsContentBlock()!=null&&allItemList.get(position).getIsContentBlock().equalsIgnoreCase("1")){
            // A content-block value of "1", in any letter case, dims the card to half opacity, and
            // this branch changes none of the tag views.
            holder.parentContainer.setAlpha(0.5f);
        }else {
            // The purchased icon starts hidden and is shown below only for an unlocked
            // subscription-type item.
            holder.purchaseIv.setVisibility(View.GONE);
            Log.e("isLock","allItemList Adatper = "+allItemList.get(position).getIsLock());
            Log.e("isLock","allItemListTitle Adapter = "+allItemList.get(position).getTitle());
            Log.e("isLock","allItemListTitle Adapter getPurchaseType= "+allItemList.get(position).getPurchaseType());
            //in case of multiple subscription condition for purchased lock
            if (allItemList.get(position).getPurchaseType()!=null) {
                //if this is multiple subscription System
                if (myConfiguration.isMultipleSubscription()) {
                    // In multiple-subscription mode, "Subscription" (any case), "Hybrid" and
                    // "Hybrid_Purchased" (exact case) use the lock state instead of tags; for
                    // example, "Hybrid" with isLock "0" shows the purchased icon and hides the
                    // type tag and its text.
                    if (allItemList.get(position).getPurchaseType().equalsIgnoreCase("Subscription") ||
                            (allItemList.get(position).getPurchaseType().equals("Hybrid")) || (allItemList.get(position).getPurchaseType().equals("Hybrid_Purchased")))
                    {
                        //work on purchased tag
                        if (allItemList.get(position).getIsLock() != null) {
                            if (allItemList.get(position).getIsLock().equalsIgnoreCase("1")) {
                                holder.typeIv.setVisibility(View.GONE);
                                holder.texttag.setVisibility(View.GONE);
                            } else {
                                //it means contents are purchased
                                holder.purchaseIv.setVisibility(View.VISIBLE);
                                holder.typeIv.setVisibility(View.GONE);
                                holder.texttag.setVisibility(View.GONE);
                            }
                        } else {
                            // With no lock value, only the purchased icon is hidden.
                            holder.purchaseIv.setVisibility(View.GONE);
                        }

                    } else {
                        ShowTags(holder, position);
                    }
                } else {
                    // In single-subscription mode every purchase type, subscription types
                    // included, is tagged by ShowTags.
                    ShowTags(holder, position);
                }
            }
            else {
                // With no purchase type, neither the tag icon nor its text is shown.
                holder.typeIv.setVisibility(View.GONE);
                holder.texttag.setVisibility(View.GONE);
            }
        }
        // The cover starts visible and is hidden only for the view-all tile; getItemID must not be
        // null for the check below.
        holder.vodIv.setVisibility(View.VISIBLE);
        if (allItemList.get(position).getItemID().equalsIgnoreCase("-1")) {
            // INVISIBLE keeps the tag's space in the layout, while the spinner and cover are
            // removed with GONE.
            holder.typeIv.setVisibility(View.INVISIBLE);
            holder.loadingPb.setVisibility(View.GONE);
            holder.vodIv.setVisibility(View.GONE);
            holder.viewall.setVisibility(View.VISIBLE);
            holder.textviewall.setText(appConfiguration.getData().getTranslations().getViewall_text());
            //setting drawable image according to Language RTL and LTR
            if (!context.getResources().getBoolean(R.bool.is_ltr)) {
                holder.textviewall.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.right_arrow, 0);
            } else {
                holder.textviewall.setCompoundDrawablesWithIntrinsicBounds(R.drawable.left_arrow, 0, 0, 0);
            }
        } else {
            // Picasso loads the cover asynchronously and shows the waiting placeholder meanwhile;
            // both callbacks hide the spinner once loading ends.
            Picasso.with(context)
                    .load(allItemList.get(position).getImageURL())
                    .placeholder(R.drawable.icon_cover_waiting)
                    .into(holder.vodIv, new Callback() {
                        @Override
                        public void onSuccess() {
                            // The spinner is looked up by ID in the ViewHolder, so it is
                            // null-checked before use.
                            if (holder.loadingPb != null) {
                                holder.loadingPb.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onError() {
                            if (holder.loadingPb != null) {
                                holder.loadingPb.setVisibility(View.GONE);
                            }
                            // On a failed load, the waiting image is set again so the card does
                            // not stay blank.
                            holder.vodIv.setImageResource(R.drawable.icon_cover_waiting);
                        }
                    });
        }

        // The animation runs on every bind, including when a recycled holder is rebound while
        // scrolling.
        setScaleAnimation(holder.parentContainer);


    }

    @Override
    public int getItemCount() {
        return allItemList.size();
    }


    //animation of view
    private void setScaleAnimation(View view) {

        {
            // Scales both axes from 0 to 1 around the view's centre, at half of its own width and
            // height, over 200 ms.
            ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            anim.setDuration(200);
            view.startAnimation(anim);
        }


    }


    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        // Clears any running scale so that a view reattached later does not resume mid-animation.
        holder.parentContainer.clearAnimation();
    }

    /**
     * Inner, non-static class, so click handling reads the adapter's current list, context and
     * listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView  purchaseIv,typeIv,vodIv;
        ProgressBar loadingPb;
        FrameLayout frameLayout;
        RelativeLayout  parentContainer;
        private TextView textviewall,texttag;
        private LinearLayout viewall;

        public ViewHolder(View itemView) {
            super(itemView);
            typeIv = itemView.findViewById(R.id.type_iv);
            purchaseIv = itemView.findViewById(R.id.purchase_iv);
            vodIv = itemView.findViewById(R.id.vod_iv);
            loadingPb = itemView.findViewById(R.id.loading_pb);
            parentContainer = itemView.findViewById(R.id.vod_rl);
            viewall = itemView.findViewById(R.id.layoutViewAll);
            textviewall = itemView.findViewById(R.id.txtViewAll);
            texttag=itemView.findViewById(R.id.txttag);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Utility.doubleClickHandler(v);
            //Implement in case of Content Block Tag
            if (allItemList.get(getAdapterPosition()).getIsContentBlock() != null
                    && allItemList.get(getAdapterPosition()).getIsContentBlock().equalsIgnoreCase("1")) {
                // Content-blocked items are handled by Utility.contentBlockClick and never reach
                // the item click listener.
                Utility.contentBlockClick(context);
            } else {
                Utility.doubleClickHandler(v);
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(v, getAdapterPosition());
                }
            }

        }
    }

    /**
     * Starts by hiding both tag views and clearing the text, then shows the green free icon with
     * translated text for "Free" when enableFreeContentTag is "1", keeps "Purchased" hidden, and
     * shows both views for "Transactional". The purchase type must be non-null, which the caller
     * checks first.
     */
    private void ShowTags(ViewHolder holder, int position) {
        holder.typeIv.setVisibility(View.GONE);
        holder.texttag.setVisibility(View.GONE);
        holder.texttag.setText("");
        if (allItemList.get(position).getPurchaseType().equalsIgnoreCase("Free") &&
                (appConfiguration.getData().getSystemOwner().getEnableFreeContentTag().equalsIgnoreCase("1"))) {
            holder.typeIv.setVisibility(View.VISIBLE);//0
            holder.texttag.setVisibility(View.VISIBLE);
            holder.typeIv.setBackgroundResource(R.drawable.ic_free_green);
            holder.texttag.setText(appConfiguration.getData().getTranslations().getFree_text());
        } else {
            if (allItemList.get(position).getPurchaseType().equalsIgnoreCase("Purchased")) {
                // purchased items keep their tags hidden
            } else {
                if (allItemList.get(position).getPurchaseType().equalsIgnoreCase("Transactional")) {
                    holder.typeIv.setVisibility(View.VISIBLE);
                    holder.texttag.setVisibility(View.VISIBLE);
                    // The locked background is set only under payment restriction; otherwise
                    // typeIv keeps whatever background it already has.
                    if (myConfiguration.isPaymentRestrict()) {
                        holder.typeIv.setBackgroundResource(R.drawable.locked_tag);
                    }

                } else {
                    // Any other purchase type, such as "Free" with the free tag switched off,
                    // leaves the tag hidden and empty.
                    holder.typeIv.setVisibility(View.GONE);
                    holder.texttag.setVisibility(View.GONE);
                    holder.texttag.setText("");
                }
            }
        }
    }
}
