/*
 * Builds a bottom-sheet grid from the app configuration saved as JSON in the default shared
 * preferences. onCreate parses that configuration once, takes the marketplace label and keeps only
 * the content types whose enable equals 1. onCreateView then attaches a four-column grid whose
 * inner adapter shows those types followed by one extra marketplace cell. Because onCreate fills
 * contentTypes before the view is made, the adapter sees the filtered list from its first bind.
 */
package normelix.tv2u.com.karaoke2u.bottomsheet;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.app_configuration.contentType;

/**
 * Bottom sheet of the "more" tab: a grid of the enabled content types of the app configuration
 * ("contenttype" of the third-party marketplace), each with its image and name, followed by a
 * marketplace entry. A tap closes the sheet and hands the content type to the
 * OnMenuContentTypeItemTapped; the marketplace entry hands over null, which opens the partner
 * apps menu.
 */
public class BottomGridMenuList extends BottomSheetDialogFragment {
    private static final int COLUMNS = 4;

    private Activity activity;
    private OnMenuContentTypeItemTapped onMenuContentTypeItemTapped;
    /** The enabled content types; the marketplace entry follows them at position size(). */
    private List<contentType> contentTypes = new ArrayList<>();
    /**
     * Label of the extra last cell, taken from the configuration's translations.
     */
    private String marketplaceText;

    public BottomGridMenuList(Activity activity, OnMenuContentTypeItemTapped onMenuContentTypeItemTapped) {
        this.activity = activity;
        this.onMenuContentTypeItemTapped = onMenuContentTypeItemTapped;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The configuration is the JSON saved under "MyObject".
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(activity);
        AppConfiguration appConfiguration = new Gson().fromJson(shared.getString("MyObject", null), AppConfiguration.class);
        marketplaceText = appConfiguration.getData().getTranslations().getMarketplace_text();
        // As on the movies and series page, only entries with enable == 1 are offered.
        List<contentType> contentTypeList = appConfiguration.getData().getThirdpartyMarketplace().getContenttype();
        if (contentTypeList != null) {
            for (contentType type : contentTypeList) {
                // Entries with any other enable value are dropped, so grid positions count only
                // enabled types. With types A(1), B(0) and C(1), the grid shows A, C and then the
                // marketplace cell at position 2.
                if (type.getEnable() == 1) {
                    contentTypes.add(type);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_menu_layout, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.menu_recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, COLUMNS));
        recyclerView.setAdapter(new GridAdapter());
        return view;
    }

    private class GridAdapter extends RecyclerView.Adapter<GridAdapter.ItemHolder> {

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bottom_menu_grid_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            // Binding branches on the same index test that the click handler uses, so a cell's
            // picture and the value it reports always match.
            if (position < contentTypes.size()) {
                contentType type = contentTypes.get(position);
                // Picasso loads the image asynchronously into the reused ImageView.
                Picasso.with(activity).load(type.getImageUrl()).into(holder.icon);
                holder.name.setText(type.getName());
            } else {
                // A recycled cell may still have a Picasso load running for a content type.
                // Cancelling it stops that image from landing on top of the marketplace icon set
                // next.
                Picasso.with(activity).cancelRequest(holder.icon);
                holder.icon.setImageResource(R.drawable.ic_more);
                holder.name.setText(marketplaceText);
            }
        }

        @Override
        public int getItemCount() {
            // One more than the number of enabled types, so the marketplace cell is shown even
            // when no type is enabled.
            return contentTypes.size() + 1;
        }

        class ItemHolder extends RecyclerView.ViewHolder {
            ImageView icon;
            TextView name;

            ItemHolder(View itemView) {
                super(itemView);
                icon = (ImageView) itemView.findViewById(R.id.menu_item_icon);
                name = (TextView) itemView.findViewById(R.id.menu_item_name);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            dismiss();
                            onMenuContentTypeItemTapped.onClickMenuItemContentType(
                                    position < contentTypes.size() ? contentTypes.get(position) : null);
                        }
                    }
                });
            }
        }
    }
}
