package normelix.tv2u.com.karaoke2u.bottomsheet;

import android.app.Activity;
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
 * Bottom sheet listing the names of BottomData entries, one per line. A tap closes the sheet and
 * hands the entry to the OnMenuItemTapped.
 */
public class BottomListStringMenu extends BottomSheetDialogFragment {
    private Activity activity;
    private List<BottomData> dataList;
    private OnMenuItemTapped onMenuItemTapped;

    public BottomListStringMenu(Activity activity, List<BottomData> dataList, OnMenuItemTapped onMenuItemTapped) {
        this.activity = activity;
        this.dataList = dataList;
        this.onMenuItemTapped = onMenuItemTapped;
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
            holder.name.setText(dataList.get(position).name);
        }

        @Override
        public int getItemCount() {
            return dataList.size();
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
                        if (position != RecyclerView.NO_POSITION) {
                            dismiss();
                            onMenuItemTapped.onClickMenuItem(dataList.get(position));
                        }
                    }
                });
            }
        }
    }
}
