/*
 * Renders a vertical list of package-customisation sections whose elements are untyped objects,
 * told apart with instanceof when each row is bound. Each row holds a title and a nested
 * RecyclerView. Only additional-pack sections fill that inner list, by handing their channel list
 * to a CustomePackagePackAdapter. The holder sets up the inner list's layout once, and every bind
 * first clears the inner list so that recycled rows start empty.
 */
package normelix.tv2u.com.karaoke2u.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.models.subscription_detail.AdditionalPacksList;
import normelix.tv2u.com.karaoke2u.models.subscription_detail.AlCarteChannelList;

/**
 * The sections of the customise-package screen, one row per section object: an
 * AdditionalPacksList shows its title over its packs (CustomePackagePackAdapter), an
 * AlCarteChannelList shows its title. A section whose list is null shows its title only.
 */
public class CustomisePackageSectionAdapter extends RecyclerView.Adapter<CustomisePackageSectionAdapter.SectionHolder> {
    private Context context;
    /**
     * Elements are expected to be AdditionalPacksList or AlCarteChannelList; any other object
     * binds without its title being set.
     */
    private List<Object> sections;

    public CustomisePackageSectionAdapter(Context context, List<Object> sections) {
        this.context = context;
        this.sections = sections;
    }

    @Override
    public SectionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_customise_package_section, parent, false);
        return new SectionHolder(view);
    }

    @Override
    public void onBindViewHolder(SectionHolder holder, int position) {
        Object section = sections.get(position);
        // Holders are reused across positions, so the inner list is cleared and hidden first.
        // Otherwise an à la carte row reused from a packs row would still show the old packs.
        holder.sectionPacks.setAdapter(null);
        holder.sectionPacks.setVisibility(View.GONE);
        if (section instanceof AdditionalPacksList) {
            AdditionalPacksList packsSection = (AdditionalPacksList) section;
            holder.sectionTitle.setText(packsSection.getTitle());
            if (packsSection.getChannelsList() != null) {
                holder.sectionPacks.setVisibility(View.VISIBLE);
                holder.sectionPacks.setAdapter(new CustomePackagePackAdapter(packsSection.getChannelsList()));
            }
        } else if (section instanceof AlCarteChannelList) {
            // An à la carte channel has no fields to show, so the section is its title.
            holder.sectionTitle.setText(((AlCarteChannelList) section).getTitle());
        }
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    public class SectionHolder extends RecyclerView.ViewHolder {
        TextView sectionTitle;
        RecyclerView sectionPacks;

        SectionHolder(View itemView) {
            super(itemView);
            sectionTitle = (TextView) itemView.findViewById(R.id.section_title);
            sectionPacks = (RecyclerView) itemView.findViewById(R.id.section_recycler_view);
            // Nested scrolling is off, so the inner list does not scroll on its own and moves with
            // the outer list.
            sectionPacks.setLayoutManager(new LinearLayoutManager(context));
            sectionPacks.setNestedScrollingEnabled(false);
        }
    }
}
