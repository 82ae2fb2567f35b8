/*
 * Presents a bottom sheet holding a vertical list of text rows, built by an inner adapter over the
 * given strings. The caller passes the index to highlight, and each bind compares the row's
 * position with it to choose bold or normal type. On a tap the row's adapter position is checked,
 * the sheet is dismissed and the index goes to the listener, which maps it back to its own data.
 * BottomListStringMenu passes -1 here so that no row is bold.
 */
package normelix.tv2u.com.karaoke2u.bottomsheet;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.List;

import normelix.tv2u.com.karaoke2u.R;

/**
 * Bottom sheet listing strings, one per line, with the entry at the selected position in bold. A
 * tap closes the sheet and hands the tapped position to the OnMenuListItemTapped.
 */
public class BottomListMenu extends BottomSheetDialogFragment {
    private Activity activity;
    private List<String> items;
    /**
     * Index of the row shown in bold; any value outside 0 to size-1, such as -1, leaves every row
     * normal.
     */
    private int selectedPosition;
    private OnMenuListItemTapped onMenuListItemTapped;

    public BottomListMenu(Activity activity, List<String> items, int selectedPosition, OnMenuListItemTapped onMenuListItemTapped) {
        this.activity = activity;
        this.items = items;
        this.selectedPosition = selectedPosition;
        this.onMenuListItemTapped = onMenuListItemTapped;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_menu_layout, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.menu_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(new ListAdapter());
        return view;
    }

    private class ListAdapter extends RecyclerView.Adapter<ListAdapter.ItemHolder> {

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bottom_menu_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            holder.name.setText(items.get(position));
            // The typeface is set on every bind, not only for the selected row, so a recycled
            // holder that was bold is reset to normal.
            holder.name.setTypeface(null, position == selectedPosition ? Typeface.BOLD : Typeface.NORMAL);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class ItemHolder extends RecyclerView.ViewHolder {
            TextView name;

            ItemHolder(View itemView) {
                super(itemView);
                name = (TextView) itemView.findViewById(R.id.menu_item_name);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = getAdapterPosition();
                        // Taps on a row whose position is not yet known after a data change are
                        // ignored.
                        if (position != RecyclerView.NO_POSITION) {
                            dismiss();
                            onMenuListItemTapped.onClickMenuItem(position);
                        }
                    }
                });
            }
        }
    }
}
