/*
 * Lays out a list of package sections, each a header plus a nested grid of channels, radios or VOD
 * items, from a List of Object rows. The five-argument constructor supplies three lists of
 * positions, and onBindViewHolder checks a row's position against the channel, radio and VOD lists
 * in that order to decide which model class to cast the row to. Each match builds a
 * PackagesViewAdapter over that section's items and puts it in a grid with 10 columns on tablets
 * and 5 on phones. getItemViewType returns ITEM_VIEW_TYPE_PACKS for every position, so every row
 * is created and bound through the section path.
 */
package normelix.tv2u.com.karaoke2u.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.models.available_packages.ChannelList;
import normelix.tv2u.com.karaoke2u.models.available_packages.RadiosList;
import normelix.tv2u.com.karaoke2u.models.available_packages.VODLists;

public class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // View type
    public static final int ITEM_VIEW_TYPE_BANNERS = 0;
    /**
     * Values returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    public static final int ITEM_VIEW_TYPE_PACKS = 1;

    Context context;
    /**
     * Holds ChannelList, RadiosList or VODLists objects; the index lists decide which cast applies
     * at each position.
     */
    List<Object> object ;
    boolean isTablet;

    /**
     * Set only by the four-argument constructor.
     */
    private int radioIndex,bannersIndex;

    private VODLists vodLists;
    /**
     * Positions in object that hold radio, VOD and channel sections; null when the four-argument
     * constructor is used, and then no section branch matches.
     */
    private List<Integer> radioInde,vodindex,channelIndex;


    /**
     * Holds a section header and the nested RecyclerView that shows the section's items as a grid.
     */
    public  class SectionViewHolder extends RecyclerView.ViewHolder {

        TextView sectionName;
        RecyclerView itemsRecyclerView;

        SectionViewHolder(View view) {
            super(view);
            sectionName = view.findViewById(R.id.sectionName);
            itemsRecyclerView = view.findViewById(R.id.itemsRecyclerView);

        }
    }
    /**
     * Holds a banner image and its caption.
     */
    public  class BannerViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView sectionName;

        BannerViewHolder(View view) {
            super(view);
            imageView =  view.findViewById(R.id.banner_iv);
            sectionName=view.findViewById(R.id.sectionName);
        }
    }
    public SectionAdapter(Context context, List<Object> object,int radioIndex,int bannersIndex) {

        this.context = context;
        this.object = object;
        this.radioIndex = radioIndex;
        this.bannersIndex = bannersIndex;
        isTablet = context.getResources().getBoolean(R.bool.is_tablet);

    }

    public SectionAdapter(Context context, List<Object> object, List<Integer> radioInde, List<Integer> channelIndex, List<Integer> vodindex){
        this.context = context;
        this.object = object;
        this.radioInde = radioInde;
        this.vodindex = vodindex;
        this.channelIndex = channelIndex;
        isTablet = context.getResources().getBoolean(R.bool.is_tablet);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // An unknown view type falls back to the section layout.
        switch (viewType) {
            case ITEM_VIEW_TYPE_BANNERS:
                View view = inflater.inflate(R.layout.banner_section_package, parent, false);
                holder = new BannerViewHolder(view);
                break;
            case ITEM_VIEW_TYPE_PACKS:
                view = inflater.inflate(R.layout.section_name, parent, false);
                holder = new SectionViewHolder(view);
                break;
            default:
                view = inflater.inflate(R.layout.section_name, parent, false);
                holder = new SectionViewHolder(view);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder.getItemViewType() == ITEM_VIEW_TYPE_PACKS) {
            SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;
            PackagesViewAdapter itemAdapter;
            if (null != sectionViewHolder) {
                // Each section is found by looking up its position in the index lists
                if (channelIndex!=null && channelIndex.contains(position)) {
                    ChannelList channelList = (ChannelList) object.get(position);
                    // The header always shows the full count even when the grid is capped: a
                    // section of 25 channels reads "Title (25)".
                    sectionViewHolder.sectionName.setText(channelList.getTitle()+" ("+channelList.getChannelsList().size()+")");
                    // Only the first 10 channels go to the grid; subList returns a view backed by
                    // the original list, not a copy.
                    if (channelList.getChannelsList().size() > 10) {
                        itemAdapter = new PackagesViewAdapter(position, channelList.getChannelsList().subList(0, 10),null,null);
                    } else {
                        itemAdapter = new PackagesViewAdapter(position, channelList.getChannelsList(),null,null);
                    }
                    // With at most 10 items, a tablet fits a capped section in one row of 10 and a
                    // phone in two rows of 5.
                    int spsize;
                    if(isTablet){
                        spsize=10;
                    }
                    else {
                        spsize=5;
                    }
                    // A new layout manager and adapter are attached on every bind, replacing
                    // whatever the recycled holder's grid showed.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(context,spsize );
                    sectionViewHolder.itemsRecyclerView.setLayoutManager(gridLayoutManager);
                    sectionViewHolder.itemsRecyclerView.setAdapter(itemAdapter);
                    // An empty section hides both its header and its grid, so it takes up no
                    // space.
                    if (channelList.getChannelsList().size() > 0) {
                        sectionViewHolder.itemsRecyclerView.setVisibility(View.VISIBLE);
                        sectionViewHolder.sectionName.setVisibility(View.VISIBLE);
                    } else {
                        sectionViewHolder.itemsRecyclerView.setVisibility(View.GONE);
                        sectionViewHolder.sectionName.setVisibility(View.GONE);
                    }
                }
                else if(radioInde!=null && radioInde.contains(position)) {
                    RadiosList radioList = (RadiosList) object.get(position);
                    sectionViewHolder.sectionName.setText(radioList.getTitle()+" ("+radioList.getRadiosList().size()+")");

                    // Radios are capped at 10 in the same way as channels.
                    if (radioList.getRadiosList().size() > 10) {
                        itemAdapter = new PackagesViewAdapter(position, null,radioList.getRadiosList().subList(0, 10),null);
                    } else {
                        itemAdapter = new PackagesViewAdapter(position, null,radioList.getRadiosList(),null);
                    }
                    int spsize;
                    if(isTablet){
                        spsize=10;
                    }
                    else {
                        spsize=5;
                    }
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(context,spsize );
                    sectionViewHolder.itemsRecyclerView.setLayoutManager(gridLayoutManager);
                    sectionViewHolder.itemsRecyclerView.setAdapter(itemAdapter);
                    if (radioList.getRadiosList().size() > 0) {
                        sectionViewHolder.itemsRecyclerView.setVisibility(View.VISIBLE);
                        sectionViewHolder.sectionName.setVisibility(View.VISIBLE);
                    } else {
                        sectionViewHolder.itemsRecyclerView.setVisibility(View.GONE);
                        sectionViewHolder.sectionName.setVisibility(View.GONE);
                    }
                } else if(vodindex!=null &&  vodindex.contains(position)) {
                    // Stored in a field and overwritten on each VOD bind; only this bind reads it.
                    vodLists = (VODLists) this.object.get(position);
                    sectionViewHolder.sectionName.setText(vodLists.getTitle()+" ("+vodLists.getVodsList().size()+")");
                    // VOD sections are not capped, so the grid gets every item in the list.
                    itemAdapter = new PackagesViewAdapter(position,null,null,vodLists.getVodsList());
                    int spsize;
                    if(isTablet){
                        spsize=10;
                    }
                    else {
                        spsize=5;
                    }
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(context,spsize );
                    sectionViewHolder.itemsRecyclerView.setLayoutManager(gridLayoutManager);
                    sectionViewHolder.itemsRecyclerView.setAdapter(itemAdapter);
                    if (vodLists.getVodsList().size() > 0) {
                        sectionViewHolder.itemsRecyclerView.setVisibility(View.VISIBLE);
                        sectionViewHolder.sectionName.setVisibility(View.VISIBLE);
                    } else {
                        sectionViewHolder.itemsRecyclerView.setVisibility(View.GONE);
                        sectionViewHolder.sectionName.setVisibility(View.GONE);
                    }
                }
            }
        }
        else {
            // For a banner row, the ChannelList's description becomes the caption and its title is
            // loaded as the image URL, with the banner placeholder shown while loading and on
            // error.
            BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
            if (null != bannerViewHolder) {

                ChannelList channelList = (ChannelList) this.object.get(position);
                bannerViewHolder.sectionName.setText(channelList.getDescription());
                Picasso.with(context).load(channelList.getTitle()).placeholder(R.drawable.icon_banner_waiting).error(R.drawable.icon_banner_waiting).into(bannerViewHolder.imageView);

            }
        }
    }

    @Override
    public int getItemCount() {
        return object.size();
    }

    @Override
    public int getItemViewType(int viewType) {

        return ITEM_VIEW_TYPE_PACKS;
    }
}
