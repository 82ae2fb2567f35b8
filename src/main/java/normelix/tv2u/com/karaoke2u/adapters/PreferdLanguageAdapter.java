/*
 * A ListView adapter for picking one language, where selection lives in each AvailableLanguages
 * isDefault flag as "1" or "0". Tapping a row sets that row to "1" and every other row to "0",
 * then redraws the list. When getView binds the selected row, it also rewrites the external
 * continue button and title text with translations matching that row's language code. It records
 * that code and name for the getters too. If asked at construction, it seeds the selection from
 * the saved "lang_name" preference.
 */
package normelix.tv2u.com.karaoke2u.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.List;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.models.available_language.AvailableLanguages;
import normelix.tv2u.com.karaoke2u.models.available_language.LanguagesScreenTranslations;
import normelix.tv2u.com.karaoke2u.models.available_language.continue_text;
import normelix.tv2u.com.karaoke2u.models.available_language.screen_language_name;

public class PreferdLanguageAdapter extends BaseAdapter {
    /**
     * Static, so each new adapter replaces the inflater used by every instance.
     */
    private static LayoutInflater inflater;
    private Context mcontext;
    LanguagesScreenTranslations languageScreenTranslation;
    TextView language_tite;
    Button bt_continue;

    private List<AvailableLanguages> langlist;
    private Typeface fontSelectedTypeface;
    private Typeface fontUnselectedTypface;

    private String selectedLanguageCode;
    private String selectedLanguageName;

    /**
     * Set in getView when the selected row is bound. These stay null until such a row has been
     * drawn.
     */
    public String getSelectedLanguageCode() {
        return selectedLanguageCode;
    }

    public String getSelectedLanguageName() {
        return selectedLanguageName;
    }

    public PreferdLanguageAdapter(Context context, TextView language_tite, Button bt_continue, List<AvailableLanguages> langlist, LanguagesScreenTranslations languageScreenTranslation, boolean isSetDefaultLangauage) {
        this.languageScreenTranslation = languageScreenTranslation;
        this.mcontext = context;
        this.language_tite = language_tite;
        this.bt_continue = bt_continue;
        this.fontSelectedTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf");
        this.fontUnselectedTypface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
        inflater = LayoutInflater.from(mcontext);
        // Each name is compared case-insensitively with the saved lang_name. If nothing matches,
        // or nothing was saved, every flag becomes "0" and no row starts selected.
        if (isSetDefaultLangauage) {
            String value = PreferenceManager.getDefaultSharedPreferences(mcontext).getString("lang_name", null);
            // i runs alongside the for-each, so langlist.get(i) is the same object as obj.
            int i = 0;
            for (AvailableLanguages obj : langlist) {
                if (obj.getLangName().equalsIgnoreCase(value))
                    langlist.get(i).setIsDefault("1");
                else
                    langlist.get(i).setIsDefault("0");
                i++;
            }
        }
        // Stored by reference, so the flag changes here and in invalidateOthers are made in the
        // caller's list.
        this.langlist = langlist;


    }

    @Override
    public int getCount() {
        return langlist.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the AvailableLanguages at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycled rows reuse the ViewHolder stored in the view tag, which skips the findViewById
        // calls.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listrow_lang_layout, parent, false);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.select = (RadioButton) convertView.findViewById(R.id.radioButton);
            holder.selecteditem = (RelativeLayout) convertView.findViewById(R.id.selctrow);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.title.setText(langlist.get(position).getLangName());

        // The listener is set again on every bind because a recycled view may now show a different
        // position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invalidateOthers(position);
            }
        });

        // The flag is compared case-insensitively to "1". Every other value draws the row as
        // unselected.
        if (langlist.get(position).getIsDefault().equalsIgnoreCase("1")) {

            holder.title.setTextColor(ContextCompat.getColor(mcontext, R.color.colorPrimary));
            holder.title.setTypeface(fontSelectedTypeface);
            convertView.setBackgroundColor(ContextCompat.getColor(mcontext, R.color.white));
            holder.select.setChecked(true);
            List<continue_text> lstTextTranslation = languageScreenTranslation.getcontinue_text();
            // The first translation whose code matches wins. If none match, the button keeps its
            // earlier text.
            for (continue_text elem :lstTextTranslation) {

                // The button and title lookups use the code of the row being bound.
                if (elem.getLangCode().equalsIgnoreCase(langlist.get(position).getLangCode())) {

                    bt_continue.setText(elem.getLangValue());
                    break;
                }
            }
            // The same first-match rule applies to the screen title.
            List<screen_language_name> langTitleTranslation  = languageScreenTranslation.getscreen_language_name();
            for (screen_language_name langTitle: langTitleTranslation) {

                if (langTitle.getLangCode().equalsIgnoreCase(langlist.get(position).getLangCode())) {

                    language_tite.setText(langTitle.getLangValue());
                    break;
                }
            }

            selectedLanguageCode = langlist.get(position).getLangCode() ;
            selectedLanguageName = langlist.get(position).getLangName();

        } else {
            holder.title.setTextColor(ContextCompat.getColor(mcontext, R.color.trending_item_unselected_text_color));
            holder.title.setTypeface(fontUnselectedTypface);
            // Both branches use a white background, so only text color, typeface and radio state
            // mark the selection.
            convertView.setBackgroundColor(ContextCompat.getColor(mcontext, R.color.white));
            holder.select.setChecked(false);
        }
        return convertView;
    }

    /**
     * With 3 rows and position 2 tapped, the flags become "0", "0", "1".
     */
    private void invalidateOthers(int position) {
        for (int i = 0; i < langlist.size(); i++) {
            if (i != position)
                langlist.get(i).setIsDefault("0");
            else
                langlist.get(i).setIsDefault("1");
        }
        // The redraw runs getView again, and that call updates the button, title and selected code
        // and name.
        notifyDataSetChanged();
    }

    private class ViewHolder {
        private ImageView flag;
        private TextView title;
        private RadioButton select = null;
        private RelativeLayout selecteditem;
    }
}
