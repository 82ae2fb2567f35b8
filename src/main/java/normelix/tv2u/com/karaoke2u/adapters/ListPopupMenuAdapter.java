/*
 * Feeds a list of strings to a dropdown, one text row per entry, with rounded ends. The first row
 * gets a rounded top and the last a rounded bottom, both filled with colorBastille. Rows are
 * recycled through convertView with a holder kept in the view's tag, and updateData swaps in a new
 * list and refreshes.
 */
package normelix.tv2u.com.karaoke2u.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.utils.Utility;

public class ListPopupMenuAdapter extends BaseAdapter {

    private Activity mActivity;
    private LayoutInflater layoutInflater;
    private List<String> mDataSource = new ArrayList<>();

    public ListPopupMenuAdapter(Activity activity, List<String> data) {
        mActivity = activity;
        mDataSource = data;
        layoutInflater = mActivity.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return mDataSource.size();
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so callers must identify rows by position.
        return 0;
    }

    @Override
    public String getItem(int position) {

        return mDataSource.get(position);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with a null parent, so the row root's layout parameters are not applied and
            // the list view supplies its defaults.
            convertView = layoutInflater.inflate(R.layout.drop_dow_list_item, null);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_quality_name);
            viewHolder.rl_main = (RelativeLayout) convertView.findViewById(R.id.rl_main);
            convertView.setTag(viewHolder);

        } else
            viewHolder = (ViewHolder) convertView.getTag();

        viewHolder.tvTitle.setText(getItem(position));
        // 20 dp converted to pixels through Utility, used as the corner radius below.
        float radius = Utility.convertDpToPixel(mActivity, 20);

        // Reuses the drawable from the row's layout background and rounds only the top-left and
        // top-right corners (the first four radii), adding a 2-pixel black stroke.
        if (position == 0) {
            GradientDrawable shape = (GradientDrawable) viewHolder.rl_main.getBackground();
            shape.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
            shape.setColor(mActivity.getResources().getColor(R.color.colorBastille));
            shape.setStroke(2, Color.BLACK);

            viewHolder.rl_main.setBackground(shape);
        }

        // The last row gets a new drawable with only the bottom corners rounded and no stroke.
        // With a single entry both branches run and this one wins, leaving only the bottom
        // rounded.
        if (position + 1 == mDataSource.size()) {
            GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadii(new float[]{0, 0, 0, 0, radius, radius, radius, radius});
            shape.setColor(mActivity.getResources().getColor(R.color.colorBastille));
            viewHolder.rl_main.setBackground(shape);
        }

        return convertView;
    }

    public void updateData(List<String> titleList) {
        mDataSource = titleList;
        notifyDataSetChanged();
    }

    /**
     * Child views cached in the row's tag so getView skips repeated lookups on recycled rows.
     */
    public class ViewHolder {

        private TextView tvTitle;
        RelativeLayout rl_main;

    }


}
