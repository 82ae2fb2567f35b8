/*
 * Shows a bottom sheet whose body is a four-column grid built by an inner adapter over the given
 * entry list. Binding reads each entry's imageResource and name. A tap on a cell resolves the
 * cell's current adapter position, closes the sheet, then passes the entry at that position to the
 * listener. The constructor stores the activity, list and listener that onCreateView and the
 * adapter read later.
 */
package normelix.tv2u.com.karaoke2u.bottomsheet;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.List;

import normelix.tv2u.com.karaoke2u.R;

/**
 * Bottom sheet showing BottomData entries as a grid of icons with their names. A tap closes the
 * sheet and hands the entry to the OnMenuItemTapped.
 */
public class BottomGridMenu extends BottomSheetDialogFragment {
    /**
     * Number of cells per grid row; eight entries, for example, fill two rows of four.
     */
    private static final int COLUMNS = 4;

    private Activity activity;
    private List<BottomData> dataList;
    private OnMenuItemTapped onMenuItemTapped;

    public BottomGridMenu(Activity activity, List<BottomData> dataList, OnMenuItemTapped onMenuItemTapped) {
        this.activity = activity;
        this.dataList = dataList;
        this.onMenuItemTapped = onMenuItemTapped;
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
            BottomData data = dataList.get(position);
            // Every bind sets both the icon and the name, so a recycled cell never keeps another
            // entry's content.
            holder.icon.setImageResource(data.imageResource);
            holder.name.setText(data.name);
        }

        @Override
        public int getItemCount() {
            return dataList.size();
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
                        // getAdapterPosition returns NO_POSITION while the row is being removed or
                        // rebound after a data change. Such taps are ignored rather than indexing
                        // the list with -1.
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            // The sheet is dismissed before the callback runs, so a listener that
                            // opens another sheet or screen does so while this one is already
                            // closing.
                            dismiss();
                            onMenuItemTapped.onClickMenuItem(dataList.get(position));
                        }
                    }
                });
            }
        }
    }
}
