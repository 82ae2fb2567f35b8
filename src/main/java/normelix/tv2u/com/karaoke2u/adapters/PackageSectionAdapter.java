/*
 * Renders a vertical list of package sections, each a title with an item count and a nested grid
 * of up to ten channels, radios or VOD entries. The caller passes one mixed List<Object> plus
 * three index lists telling which positions hold a ChannelList, RadiosList or VODLists.
 * onBindViewHolder casts the entry at each position according to those lists. Sections with more
 * than ten items get a view-all link that serializes the full list to JSON and opens a show-all
 * activity chosen by the portrait_only resource. Its label comes from an AppConfiguration read
 * from default shared preferences in the constructor.
 */
package normelix.tv2u.com.karaoke2u.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.List;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.child_activities.ShowAllitemsMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.ShowAllitemsTabActivity;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.available_packages.ChannelList;
import normelix.tv2u.com.karaoke2u.models.available_packages.RadiosList;
import normelix.tv2u.com.karaoke2u.models.available_packages.VODLists;

public class PackageSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * Section objects in display order; each element's type must match the index list that
     * contains its position, or the cast in onBindViewHolder throws ClassCastException.
     */
    List<Object> object;
    /**
     * Positions of RadiosList entries in object; null just skips radio matching, and the same
     * holds for the other two index lists.
     */
    private List<Integer> radioIndex;
    private List<Integer> vodindex;
    private List<Integer> channelIndex;
    /**
     * View type constants; getItemViewType in this class returns ITEM_VIEW_TYPE_PACKS for every
     * position.
     */
    public static final int ITEM_VIEW_TYPE_BANNERS = 0;
    public static final int ITEM_VIEW_TYPE_PACKS = 1;
    boolean isTablet;
    AppConfiguration appConfiguration;

    public PackageSectionAdapter(Context context, List<Object> object, List<Integer> radioIndex, List<Integer> channelIndex, List<Integer> vodindex) {
        this.context = context;
        this.object = object;
        this.radioIndex = radioIndex;
        this.vodindex = vodindex;
        this.channelIndex = channelIndex;
        // Chooses between 5 and 10 grid columns for every section.
        isTablet = context.getResources().getBoolean(R.bool.is_tablet);

        // Load App configuration
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        Gson gson = new Gson();
        // Gson.fromJson returns null for a null string, so with nothing stored under "MyObject"
        // appConfiguration is null; it is read only when a section has more than ten items.
        String json = prefs.getString("MyObject", null);
        appConfiguration = gson.fromJson(json, AppConfiguration.class);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v;
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case ITEM_VIEW_TYPE_BANNERS:
                v = inflater.inflate(R.layout.banner_section_package, parent, false);
                holder = new BannerViewHolder(v);
                break;
            case ITEM_VIEW_TYPE_PACKS:
                v = inflater.inflate(R.layout.section_name, parent, false);
                holder = new SectionViewHolder(v);
                break;
            // Any unexpected view type falls back to a section row.
            default:
                v = inflater.inflate(R.layout.section_name, parent, false);
                holder = new SectionViewHolder(v);
                break;
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder genericHolder, int position) {

        // Any other view type is handled as a banner row in the else branch.
        if (genericHolder.getItemViewType() == ITEM_VIEW_TYPE_PACKS) {
            final SectionViewHolder holder = (SectionViewHolder) genericHolder;
            if (holder != null) {
                // A position binds the section whose index list contains it, so rows may be bound
                // in any order and more than once.
                if (channelIndex != null && channelIndex.contains(position)) {
                    // The checks run channels first, then radios, then VOD, so a position listed
                    // in more than one index list binds as a channel section.
                    final ChannelList channelTypeList = (ChannelList) object.get(position);

                    PackagesViewAdapter packagesViewAdapter;
                    // The count is the full list size, not the ten shown: a ChannelList of 23
                    // channels is titled "Sports (23)".
                    holder.sectionName.setText(channelTypeList.getTitle() + " (" + channelTypeList.getChannelsList().size() + ")");

                    // subList(0, 10) is a view over the same list, so the grid shows the first ten
                    // items without copying; PackagesViewAdapter gets the section position and
                    // only the channel slot filled.
                    if (channelTypeList.getChannelsList().size() > 10) {
                        holder.viewallTv.setVisibility(View.VISIBLE);
                        holder.viewallTv.setText(appConfiguration.getData().getTranslations().getViewall_text());
                        packagesViewAdapter = new PackagesViewAdapter(position, channelTypeList.getChannelsList().subList(0, 10), null, null);
                    } else {
                        packagesViewAdapter = new PackagesViewAdapter(position, channelTypeList.getChannelsList(), null, null);
                    }

                    // With 10 items shown, phones lay them out as two rows of five and tablets as
                    // one row of ten.
                    int columnCount = 5;
                    if (isTablet) {
                        columnCount = 10;
                    }
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(context, columnCount);
                    holder.itemsRecyclerView.setLayoutManager(gridLayoutManager);
                    holder.itemsRecyclerView.setAdapter(packagesViewAdapter);
                    // An empty section hides its title and grid but keeps its position in the
                    // list.
                    if (channelTypeList.getChannelsList().size() > 0) {
                        holder.itemsRecyclerView.setVisibility(View.VISIBLE);
                        holder.sectionName.setVisibility(View.VISIBLE);
                    } else {
                        holder.itemsRecyclerView.setVisibility(View.GONE);
                        holder.sectionName.setVisibility(View.GONE);
                    }

                    // The listener is set on every bind and replaces the one from an earlier
                    // binding of this recycled holder, so it always opens the section bound last.
                    holder.viewallTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent;
                            // portrait_only being true selects the mobile show-all activity;
                            // otherwise the tablet one opens.
                            if (context.getResources().getBoolean(R.bool.portrait_only)) {
                                intent = new Intent(context, ShowAllitemsMobActivity.class);
                            } else {
                                intent = new Intent(context, ShowAllitemsTabActivity.class);
                            }
                            intent.putExtra("title", channelTypeList.getTitle());
                            // The full list, not the ten-item view, goes as a JSON string extra
                            // under "list", with the title under "title".
                            intent.putExtra("list", new Gson().toJson(channelTypeList.getChannelsList()));
                            context.startActivity(intent);
                        }
                    });
                } else if (radioIndex != null && radioIndex.contains(position)) {
                    // Same layout as the channel branch, for radio sections matched through
                    // radioIndex.
                    final RadiosList radiosTypeList = (RadiosList) object.get(position);
                    PackagesViewAdapter packagesViewAdapter;
                    holder.sectionName.setText(radiosTypeList.getTitle() + " (" + radiosTypeList.getRadiosList().size() + ")");

                    if (radiosTypeList.getRadiosList().size() > 10) {
                        holder.viewallTv.setVisibility(View.VISIBLE);
                        holder.viewallTv.setText(appConfiguration.getData().getTranslations().getViewall_text());
                        // Radios fill the second slot of PackagesViewAdapter, with the channel and
                        // VOD slots null.
                        packagesViewAdapter = new PackagesViewAdapter(position, null, radiosTypeList.getRadiosList().subList(0, 10), null);
                    } else {
                        packagesViewAdapter = new PackagesViewAdapter(position, null, radiosTypeList.getRadiosList(), null);
                    }

                    int columnCount = 5;
                    if (isTablet) {
                        columnCount = 10;
                    }
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(context, columnCount);
                    holder.itemsRecyclerView.setLayoutManager(gridLayoutManager);
                    holder.itemsRecyclerView.setAdapter(packagesViewAdapter);
                    if (radiosTypeList.getRadiosList().size() > 0) {
                        holder.itemsRecyclerView.setVisibility(View.VISIBLE);
                        holder.sectionName.setVisibility(View.VISIBLE);
                    } else {
                        holder.itemsRecyclerView.setVisibility(View.GONE);
                        holder.sectionName.setVisibility(View.GONE);
                    }

                    holder.viewallTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent;
                            if (context.getResources().getBoolean(R.bool.portrait_only)) {
                                intent = new Intent(context, ShowAllitemsMobActivity.class);
                            } else {
                                intent = new Intent(context, ShowAllitemsTabActivity.class);
                            }
                            // Extras use the same keys as the channel branch, so the show-all
                            // activities read all three section kinds the same way.
                            intent.putExtra("title", radiosTypeList.getTitle().toString());
                            intent.putExtra("list", new Gson().toJson(radiosTypeList.getRadiosList()));
                            context.startActivity(intent);
                        }
                    });
                } else if (vodindex != null && vodindex.contains(position)) {
                    // Same layout as the channel branch, for VOD sections matched through vodindex.
                    final VODLists vodTypeList = (VODLists) object.get(position);
                    PackagesViewAdapter packagesViewAdapter;
                    holder.sectionName.setText(vodTypeList.getTitle() + " (" + vodTypeList.getVodsList().size() + ")");

                    if (vodTypeList.getVodsList().size() > 10) {
                        holder.viewallTv.setVisibility(View.VISIBLE);
                        holder.viewallTv.setText(appConfiguration.getData().getTranslations().getViewall_text());
                        // VOD entries fill the third slot of PackagesViewAdapter.
                        packagesViewAdapter = new PackagesViewAdapter(position, null, null, vodTypeList.getVodsList().subList(0, 10));
                    } else {
                        packagesViewAdapter = new PackagesViewAdapter(position, null, null, vodTypeList.getVodsList());
                    }

                    int columnCount = 5;
                    if (isTablet) {
                        columnCount = 10;
                    }
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(context, columnCount);
                    holder.itemsRecyclerView.setLayoutManager(gridLayoutManager);
                    holder.itemsRecyclerView.setAdapter(packagesViewAdapter);
                    if (vodTypeList.getVodsList().size() > 0) {
                        holder.itemsRecyclerView.setVisibility(View.VISIBLE);
                        holder.sectionName.setVisibility(View.VISIBLE);
                    } else {
                        holder.itemsRecyclerView.setVisibility(View.GONE);
                        holder.sectionName.setVisibility(View.GONE);
                    }
                    holder.viewallTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent;
                            if (context.getResources().getBoolean(R.bool.portrait_only)) {
                                intent = new Intent(context, ShowAllitemsMobActivity.class);
                            } else {
                                intent = new Intent(context, ShowAllitemsTabActivity.class);
                            }
                            intent.putExtra("title", vodTypeList.getTitle());
                            intent.putExtra("list", new Gson().toJson(vodTypeList.getVodsList()));
                            context.startActivity(intent);
                        }
                    });
                }
            }
        } else {
            // Banner binding uses the element at this position as a ChannelList if it is one, and
            // otherwise casts it to RadiosList.
            final BannerViewHolder bannerHolder = (BannerViewHolder) genericHolder;
            if (bannerHolder != null) {
                String bannerUrl;
                if (object.get(position) instanceof ChannelList) {
                    ChannelList objectChange = (ChannelList) object.get(position);
                    // The section title string is handed to Picasso as the image location; radio
                    // banners get empty text.
                    bannerUrl = objectChange.getTitle();
                    bannerHolder.sectionName.setText(objectChange.getDescription());
                } else {
                    RadiosList objectChange = (RadiosList) object.get(position);
                    bannerUrl = objectChange.getTitle();
                    bannerHolder.sectionName.setText("");
                }
                // The banner placeholder shows while the image loads and when it fails.
                Picasso.with(context)
                        .load(bannerUrl)
                        .placeholder(R.drawable.icon_banner_waiting)
                        .error(R.drawable.icon_banner_waiting)
                        .into(bannerHolder.imageView);
            }
        }
    }


    @Override
    public int getItemCount() {
        // One row per element of object, including any element whose position is in none of the
        // index lists.
        return object.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is a section row, so onCreateViewHolder always builds a SectionViewHolder
        // from section_name.
        return ITEM_VIEW_TYPE_PACKS;
    }

    public class SectionViewHolder extends RecyclerView.ViewHolder {
        TextView sectionName;
        RecyclerView itemsRecyclerView;
        /**
         * View-all link, made visible and given its label only for sections with more than ten
         * items.
         */
        TextView viewallTv;

        SectionViewHolder(View v) {

            super(v);
            sectionName = v.findViewById(R.id.sectionName);
            itemsRecyclerView = v.findViewById(R.id.itemsRecyclerView);
            viewallTv = v.findViewById(R.id.tvviewall);

        }
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView sectionName;

        BannerViewHolder(View v) {

            super(v);
            imageView = v.findViewById(R.id.banner_iv);
            sectionName = v.findViewById(R.id.sectionName);

        }
    }
}
