// Stand-in for outside code: written in place of the country picker library
// whose classes this package held; it has only what the app calls.
package normelix.tv2u.com.karaoke2u.country_picker;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import normelix.tv2u.com.karaoke2u.R;

/**
 * Dialog listing countries with their flag and dial code under a title and a search box. Typing
 * narrows the list to the countries whose name contains the text (ignoring case). A tap tells
 * the CountryPickerListener the country's name, ISO code, dial code and flag; the listener closes
 * the dialog. The list is Country.getAllCountries() unless setCountriesList gives another one.
 */
public class CountryPicker extends DialogFragment {
    private static final String DIALOG_TITLE = "dialogTitle";

    /**
     * Built when the picker is constructed. setCountriesList replaces it with the caller's list as
     * is, without copying.
     */
    private List<Country> countriesList = Country.getAllCountries();
    /** The countries of countriesList that match the search text, as shown. */
    private List<Country> selectedCountriesList = new ArrayList<>();
    private CountryPickerListener listener;
    private CountryListAdapter adapter;

    public static CountryPicker newInstance(String dialogTitle) {
        CountryPicker picker = new CountryPicker();
        Bundle bundle = new Bundle();
        bundle.putString(DIALOG_TITLE, dialogTitle);
        picker.setArguments(bundle);
        return picker;
    }

    /**
     * Takes effect only at the next onCreateView, which copies the list into the shown one.
     */
    public void setCountriesList(List<Country> countries) {
        countriesList = countries;
    }

    public void setListener(CountryPickerListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.country_picker, container, false);
        // The title is a view of the layout, so the window has none of its own.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        TextView title = (TextView) view.findViewById(R.id.country_picker_title);
        EditText searchEditText = (EditText) view.findViewById(R.id.country_picker_search);
        ListView countryListView = (ListView) view.findViewById(R.id.country_picker_listview);

        // Expects the picker to be made through newInstance, since only that sets the arguments
        // read here.
        title.setText(getArguments().getString(DIALOG_TITLE));

        // A dialog shown again starts with the full list and an empty search box.
        selectedCountriesList = new ArrayList<>(countriesList);
        adapter = new CountryListAdapter();
        countryListView.setAdapter(adapter);
        countryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a listener, a tap does nothing and the dialog stays open.
                if (listener != null) {
                    // position indexes the filtered list the adapter shows, not countriesList.
                    Country country = selectedCountriesList.get(position);
                    listener.onSelectCountry(country.getName(), country.getCode(), country.getDialCode(), country.getFlag());
                }
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString());
            }
        });
        return view;
    }

    private void search(String text) {
        // Both sides are lower-cased with the same default locale, so case is ignored. An empty
        // query keeps every country.
        String query = text.toLowerCase(Locale.getDefault());
        // Refilled in place, then notifyDataSetChanged makes the ListView redraw from the new
        // contents.
        selectedCountriesList.clear();
        for (Country country : countriesList) {
            if (country.getName().toLowerCase(Locale.getDefault()).contains(query)) {
                selectedCountriesList.add(country);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private class CountryListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return selectedCountriesList.size();
        }

        @Override
        public Object getItem(int position) {
            return selectedCountriesList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the ID, so IDs are not stable across searches.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled. Every row view is set below for each position, so no data from an
            // earlier country remains.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.country_picker_row, parent, false);
            }
            Country country = selectedCountriesList.get(position);
            ((ImageView) convertView.findViewById(R.id.row_flag)).setImageResource(country.getFlag());
            ((TextView) convertView.findViewById(R.id.row_name)).setText(country.getName());
            ((TextView) convertView.findViewById(R.id.row_dial_code)).setText(country.getDialCode());
            return convertView;
        }
    }
}
