package normelix.tv2u.com.karaoke2u.bottomsheet;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet listing the names of BottomData entries, one per line, as BottomListMenu does with
 * none in bold. A tap closes the sheet and hands the entry to the OnMenuItemTapped.
 */
public class BottomListStringMenu extends BottomListMenu {

    public BottomListStringMenu(Activity activity, List<BottomData> dataList, OnMenuItemTapped onMenuItemTapped) {
        // -1 matches no row, so no name is bold. The names keep dataList's order, so the tapped
        // position is the index into dataList.
        super(activity, names(dataList), -1, new OnMenuListItemTapped() {
            @Override
            public void onClickMenuItem(int position) {
                onMenuItemTapped.onClickMenuItem(dataList.get(position));
            }
        });
    }

    private static List<String> names(List<BottomData> dataList) {
        List<String> names = new ArrayList<>();
        for (BottomData data : dataList) {
            names.add(data.name);
        }
        return names;
    }
}
