/*
 * Shows a grid of thumbnail images for one list of channels, VOD items or radios, loading each
 * image by URL with Picasso into the single ImageView of each cell. The constructor takes all
 * three lists. onBindViewHolder and getItemCount both pick the first non-null list in the same
 * order, channels then VODs then radios, so the count and the bound rows come from the same list.
 */
package normelix.tv2u.com.karaoke2u.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.models.available_packages.Channels;
import normelix.tv2u.com.karaoke2u.models.available_packages.Radios;
import normelix.tv2u.com.karaoke2u.models.available_packages.VODs;

public class PackagesViewAdapter extends RecyclerView.Adapter<PackagesViewAdapter.PackageViewHolder>{

    /**
     * Outer row position supplied by the caller.
     */
    int position;
    List<Channels> channlList;
    List<Radios> radioList;
    List<VODs> vodsList;


    @Override
    public PackageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.package_item, parent, false);
        PackageViewHolder packageViewHolder = new PackageViewHolder(view);
        return packageViewHolder;
    }

    @Override
    public void onBindViewHolder(PackageViewHolder holder, int position) {
        // Channels and radios show the channel icon while loading or on error, and VOD covers show
        // the waiting cover image.
        if (channlList!= null)
        {
            Picasso.with(holder.channelImageView.getContext()).load(channlList.get(position).getImageURL()).
                    placeholder(R.drawable.channel_icon).error(R.drawable.channel_icon).into(holder.channelImageView);
        }
        else if (vodsList!= null)
        {
            Picasso.with(holder.channelImageView.getContext()).load(vodsList.get(position).getImageURL()).
                    placeholder(R.drawable.icon_cover_waiting).error(R.drawable.icon_cover_waiting).into(holder.channelImageView);
        }
        else
        {
            Picasso.with(holder.channelImageView.getContext()).load(radioList.get(position).getImageURL()).
                    placeholder(R.drawable.channel_icon).error(R.drawable.channel_icon).into(holder.channelImageView);
        }
    }

    @Override
    public int getItemCount() {
        // When both the channel and VOD lists are null, the radio list must be non-null, or this
        // size call fails.
        if(channlList != null)
        {
            return channlList.size();
        }else if(vodsList != null)
        {
            return vodsList.size();
        }
        else
        {
            return radioList.size();
        }
    }

    public PackagesViewAdapter(int position, List<Channels> channlList, List<Radios> radioList, List<VODs> vodsList) {
        this.position = position;

        this.channlList = channlList;
        this.radioList = radioList;
        this.vodsList = vodsList;
    }

    /**
     * Holds the one ImageView that each grid cell shows; it is looked up by id from the
     * package_item layout.
     */
    public class PackageViewHolder extends RecyclerView.ViewHolder{
        ImageView channelImageView;

        PackageViewHolder(View view) {
            super(view);

            channelImageView = (ImageView) view.findViewById(R.id.channelImageView);

        }
    }
}
