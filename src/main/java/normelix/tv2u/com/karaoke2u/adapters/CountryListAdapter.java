/*
 * Backs a single-choice country list, where each row shows a country name and a radio button. The
 * constructor pre-selects the country whose name matches the "country_name" preference. A row tap
 * goes through invalidateOthers, which leaves exactly one Country checked, records its name and
 * code for the getters, and redraws the list. On redraw the checked row gets the bold font,
 * primary text color and highlighted background.
 */
package normelix.tv2u.com.karaoke2u.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.models.app_configuration.Country;

public class CountryListAdapter extends BaseAdapter {
    /**
     * These are static, so every instance shares them and each new adapter overwrites the inflater
     * and preferences the others use.
     */
    private static LayoutInflater inflater = null;
    private static SharedPreferences shared;
    private final Context context;
    String countryName;
    private ArrayList<Country> countrylist;
    private Typeface fontSelectedTypeface;
    private Typeface fontUnselectedTypface;
    private String selectedCountryName;
    private String selectedCountryCode;


    /**
     * Both values stay null until a country is pre-selected in the constructor or a row is tapped.
     */
    public String getSelectedCountryName() {
        return selectedCountryName;
    }

    public String getSelectedCountryCode() {
        return selectedCountryCode;
    }

    /**
     * countrylist is the caller's own list, so the checked flags set here and in invalidateOthers
     * change the caller's Country objects too.
     */
    public CountryListAdapter(Context context, ArrayList<Country> countryArrayList) {
        this.context = context;
        countrylist = countryArrayList;
        fontSelectedTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf");
        fontUnselectedTypface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
        inflater = (LayoutInflater.from(this.context));
        shared = PreferenceManager.getDefaultSharedPreferences(context);
        // Any country whose name equals the saved preference is checked, and if several match, the
        // last one supplies the selected name and code. When no country name is saved,
        // equals(null) is false and nothing is pre-selected.
        for (int i = 0; i < countryArrayList.size(); i++) {
            countryName = shared.getString("country_name", null);
            if (countryArrayList.get(i).getName().equals(countryName)) {
                countrylist.get(i).setIsChecked(true);
                selectedCountryName = this.countrylist.get(i).getName();
                selectedCountryCode = this.countrylist.get(i).getCountryCode();
            }
        }
    }

    @Override
    public int getCount() {
        return countrylist.size();
    }

    @Override
    public Object getItem(int position) {

        // This returns the Integer position, not the Country. Callers wanting the country must
        // index the list themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Recycled rows reuse the holder stored in the view's tag, so findViewById runs only when
        // a row is first inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listrow_country_layout, parent, false);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.select = (RadioButton) convertView.findViewById(R.id.radioButton);
            holder.selecteditem = (RelativeLayout) convertView.findViewById(R.id.selctrow);
            convertView.setTag(holder);
        } else

            holder = (ViewHolder) convertView.getTag();

        Country obj = countrylist.get(position);


        holder.title.setText(obj.getName());

        // The radio state and styling come from the model's flag on every call, so a recycled row
        // takes the state of its new country.
        holder.select.setChecked(countrylist.get(position).isChecked());

        final ViewHolder mHolder = holder;

        // Checking the radio button right away gives instant feedback. The notifyDataSetChanged in
        // invalidateOthers then redraws all rows with their updated styling.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invalidateOthers(position);
                mHolder.select.setChecked(true);
            }
        });

        if (countrylist.get(position).isChecked()) {
            holder.title.setTextColor(ContextCompat.getColor(context, R.color.primary));
            holder.title.setTypeface(fontSelectedTypeface);
            convertView.setBackgroundColor(ContextCompat.getColor(context, R.color.trending_item_selected_bg_color));
        } else {
            holder.title.setTextColor(ContextCompat.getColor(context, R.color.trending_item_unselected_text_color));
            holder.title.setTypeface(fontUnselectedTypface);
            convertView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
        return convertView;
    }

    /**
     * Walks the whole list so that only pos stays checked. It records that country's code and
     * name, which the getters return.
     */
    private void invalidateOthers(int pos) {

        for (int i = 0; i < countrylist.size(); i++) {

            if (i != pos) {
                countrylist.get(i).setIsChecked(false);
            } else {
                countrylist.get(i).setIsChecked(true);
                selectedCountryCode = countrylist.get(i).getCountryCode();
                selectedCountryName = countrylist.get(i).getName();
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Caches the row's child views in the convertView tag.
     */
    private class ViewHolder {
        private TextView title;
        private RadioButton select = null;
        private RelativeLayout selecteditem;
    }

}
