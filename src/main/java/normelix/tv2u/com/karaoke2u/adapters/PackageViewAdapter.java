/*
 * Renders purchasable packages in two row kinds: main package cards up to additionalIndex and
 * expandable additional packs after it, or only additional packs when no main package is
 * available. getItemViewType picks the kind, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills it from the Package model at that position. All labels come from an
 * AppConfiguration that the constructor reads once from preferences. Flags and remembered
 * positions are kept across binds so that one row of each kind carries a section title, user
 * actions go out through an OnSectionClickListener, and each additional pack nests a
 * PackagesViewAdapter grid of its movies.
 */
package normelix.tv2u.com.karaoke2u.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.available_packages.ChannelList;
import normelix.tv2u.com.karaoke2u.models.available_packages.PackagePacks;
import normelix.tv2u.com.karaoke2u.models.available_packages.RadiosList;
import normelix.tv2u.com.karaoke2u.models.available_packages.VODLists;

public class PackageViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type for main package cards; onCreateViewHolder sends every other value to the
     * additional-pack layout.
     */
    public static final int ITEM_VIEW_TYPE_PACKAGES = 0;
    public static final int ITEM_VIEW_TYPE_ADDITIONAL_PACK = 1;
    /**
     * Holds the Package model for each row; its size is the item count, and every element is cast
     * to that model in onBindViewHolder.
     */
    List<Object> listObject;
    Context mContext;
    /**
     * When false, getItemViewType treats every row as an additional pack and additionalIndex is
     * ignored.
     */
    boolean isPackageAvailabel;
    /**
     * Last position shown as a main package card; positions above it are additional packs.
     */
    int additionalIndex;
    boolean isTablet;
    /**
     * Source of every translated label on the rows; it is read in the constructor and not
     * refreshed afterwards.
     */
    AppConfiguration appConfiguration;
    private List<Object> list = new ArrayList<>();
    private Type type;
    private OnSectionClickListener mSectionClickListener;
    private JSONArray arr;

    public PackageViewAdapter(Context mContext, List<Object> listObject, int additionalIndex, boolean isPackageAvailabel, String ItemName, String comefrom) {
        this.mContext = mContext;
        this.listObject = listObject;
        this.additionalIndex = additionalIndex;
        this.isPackageAvailabel = isPackageAvailabel;
        this.isPackageTitleShow = false;
        this.ItemName = ItemName;
        this.comefrom = comefrom;
        this.isAdditionalPackTitleShow = false;
        // Resource boolean chosen by device configuration; it sets the nested grid to 10 columns
        // on tablets and 5 otherwise.
        isTablet = mContext.getResources().getBoolean(R.bool.is_tablet);
        handler = new Handler();
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
        Gson gson = new Gson();
        // The configuration is stored as JSON under this key and parsed with Gson. With no stored
        // value Gson receives null and returns null, so the configuration must be saved before
        // this adapter is created.
        String json = pref.getString("MyObject", null);
        appConfiguration = gson.fromJson(json, AppConfiguration.class);
    }


    /**
     * Must be called before any row is clicked, because the click handlers call the listener
     * without a null check.
     */
    public void setSectionClickListener(OnSectionClickListener mSectionClickListener) {
        this.mSectionClickListener = mSectionClickListener;
    }

    /**
     * Set by the first main package row that is bound; after that, only the row at packagePosition
     * rebuilds the section text.
     */
    public boolean isPackageTitleShow;
    /**
     * Plays the same role for additional packs: the first one bound shows the header and records
     * additionalPackPosition, and other positions hide it.
     */
    public boolean isAdditionalPackTitleShow;
    Handler handler;
    int additionalPackPosition;
    int packagePosition;
    /**
     * Name shown inside the section heading; when it is null or empty, no heading text is built.
     */
    private String ItemName;
    /**
     * comefrom is matched by substring against series, music_module and Album to pick the heading
     * prefix; any other value falls back to the movie text.
     */
    private String sectionText, comefrom;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // ITEM_VIEW_TYPE_ADDITIONAL_PACK and any other value reach the default branch.
        switch (viewType) {
            case ITEM_VIEW_TYPE_PACKAGES:
                View view = inflater.inflate(R.layout.item_package, parent, false);
                holder = new Package(view);
                break;

            default:
                View view1 = inflater.inflate(R.layout.additional_pack_view_item, parent, false);
                holder = new AdditionalPack(view1);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Branches on the holder's own type instead of recomputing it, so the cast below matches
        // the layout created in onCreateViewHolder.
        int viewType = holder.getItemViewType();
        switch (viewType) {

            case ITEM_VIEW_TYPE_PACKAGES:
                final Package packageHolder = (Package) holder;

                // getItemViewType returns this type only for positions up to additionalIndex, so
                // this guard passes for every package holder.
                if (position <= additionalIndex) {
                    // Only the first bind of a main package row enters here and claims the
                    // heading; later binds go to the else branch and compare against
                    // packagePosition.
                    if (!isPackageTitleShow) {
                        isPackageTitleShow = true;
                        packagePosition = position;
                        if (ItemName != null && !ItemName.equals("")) {
                            // The substrings are tested in order series, music_module, Album, so a
                            // comefrom that contains more than one of them takes the first match.
                            if (comefrom.contains("series")) {
                                // The heading is prefix, space, name, space, offering text; for
                                // example, the series text with name Abc gives "<series text> Abc
                                // <offering text>".
                                sectionText = appConfiguration.getData().getTranslations().getSeries_text() + " " + ItemName + " " + appConfiguration.getData().getTranslations().getVod_offering_text();
                                try {
                                    Spannable spannable = new SpannableString(sectionText);
                                    // The range starts at the prefix length and ends one past the
                                    // name. With a 6-character prefix and name Abc the range is 6
                                    // to 10, which covers the space before the name and the name
                                    // itself.
                                    spannable.setSpan(new StyleSpan(Typeface.BOLD), appConfiguration.getData().getTranslations().getSeries_text().length(), ItemName.length() + appConfiguration.getData().getTranslations().getSeries_text().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    spannable.setSpan(new ForegroundColorSpan(Color.WHITE), appConfiguration.getData().getTranslations().getSeries_text().length(), ItemName.length() + appConfiguration.getData().getTranslations().getSeries_text().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else if (comefrom.contains("music_module")) {
                                // Same layout as the series heading, with the songs text as the
                                // prefix.
                                sectionText = appConfiguration.getData().getTranslations().getSongs_text() + " " + ItemName + " " + appConfiguration.getData().getTranslations().getVod_offering_text();
                                try {
                                    Spannable spannable = new SpannableString(sectionText);
                                    spannable.setSpan(new StyleSpan(Typeface.BOLD), appConfiguration.getData().getTranslations().getSong_text().length(), ItemName.length() + appConfiguration.getData().getTranslations().getSong_text().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    spannable.setSpan(new ForegroundColorSpan(Color.WHITE), appConfiguration.getData().getTranslations().getSong_text().length(), ItemName.length() + appConfiguration.getData().getTranslations().getSong_text().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (comefrom.contains("Album")) {
                                // Same pattern, with the album text as the prefix.
                                sectionText = appConfiguration.getData().getTranslations().getAlbum_text() + " " + ItemName + " " + appConfiguration.getData().getTranslations().getVod_offering_text();
                                try {
                                    Spannable spannable = new SpannableString(sectionText);
                                    spannable.setSpan(new StyleSpan(Typeface.BOLD), appConfiguration.getData().getTranslations().getAlbum_text().length(), ItemName.length() + appConfiguration.getData().getTranslations().getAlbum_text().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    spannable.setSpan(new ForegroundColorSpan(Color.WHITE), appConfiguration.getData().getTranslations().getAlbum_text().length(), ItemName.length() + appConfiguration.getData().getTranslations().getAlbum_text().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // Fallback for any other comefrom value, with the movie text as
                                // the prefix.
                                sectionText = appConfiguration.getData().getTranslations().getMovie_text() + " " + ItemName + " " + appConfiguration.getData().getTranslations().getVod_offering_text();
                                try {
                                    Spannable spannable = new SpannableString(sectionText);
                                    spannable.setSpan(new StyleSpan(Typeface.BOLD), appConfiguration.getData().getTranslations().getMovie_text().length(), ItemName.length() + appConfiguration.getData().getTranslations().getMovie_text().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    spannable.setSpan(new ForegroundColorSpan(Color.WHITE), appConfiguration.getData().getTranslations().getMovie_text().length(), ItemName.length() + appConfiguration.getData().getTranslations().getMovie_text().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }

                    } else {
                        // A rebind of the row that first claimed the heading rebuilds the same
                        // text; other positions build nothing.
                        if (position == packagePosition) {
                            if (ItemName != null && !ItemName.equals("")) {
                                try {
                                    String prefix;
                                    // Here Album is tested before music_module, and the first
                                    // matching substring among the three wins.
                                    if (comefrom.contains("series")) {
                                        prefix = appConfiguration.getData().getTranslations().getSeries_text();
                                    } else if (comefrom.contains("Album")) {
                                        prefix = appConfiguration.getData().getTranslations().getAlbum_text();
                                    } else if (comefrom.contains("music_module")) {
                                        prefix = appConfiguration.getData().getTranslations().getSong_text();
                                    } else {
                                        prefix = appConfiguration.getData().getTranslations().getMovie_text();
                                    }
                                    String sectionText = prefix + " " + ItemName + " " + appConfiguration.getData().getTranslations().getVod_offering_text();
                                    Spannable spannable = new SpannableString(sectionText);
                                    // The range starts one past the prefix. With a 6-character
                                    // prefix and name Abc the range is 7 to 11, which covers Abc
                                    // and the space after it.
                                    spannable.setSpan(new StyleSpan(Typeface.BOLD), prefix.length() + 1, prefix.length() + ItemName.length() + 1 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    spannable.setSpan(new ForegroundColorSpan(Color.WHITE), prefix.length() + 1, prefix.length() + ItemName.length() + 1 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    }
                    // The model is fully qualified because the inner ViewHolder class is also
                    // named Package; a list element of any other type makes this cast fail.
                    final normelix.tv2u.com.karaoke2u.models.available_packages.Package item = (normelix.tv2u.com.karaoke2u.models.available_packages.Package) listObject.get(position);
                    packageHolder.itemTitle.setText(item.getTitle());
                    // A case-insensitive match on the string "1" marks a purchased package, which
                    // gets red text, the purchased label and the red button. Every other value
                    // gets white text, the select label and the black button. Both branches set
                    // all three properties, so a recycled holder never keeps the previous row's
                    // look.
                    if (item.getIsSubscribed().equalsIgnoreCase("1")) {
                        packageHolder.signin_text.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                        packageHolder.signin_text.setText(appConfiguration.getData().getTranslations().getPurchased_button_text());
                        packageHolder.btnSelectPackage.setBackgroundResource(R.drawable.red_corner_button);
                    } else {
                        packageHolder.signin_text.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                        packageHolder.signin_text.setText(appConfiguration.getData().getTranslations().getSelect_button_text());
                        packageHolder.btnSelectPackage.setBackgroundResource(R.drawable.primary_black);
                    }

                    // Shows the symbol and the minimum price separated by a space; for example,
                    // "$" and "9.90" give "$ 9.90".
                    packageHolder.price_currency.setText(item.getPriceCurrencySymbolLeft() + " " + item.getMinimumPrice());
                    if (item.getDescription() != null) {
                        // Opening div tags are dropped and closing ones become line breaks before
                        // HTML parsing, so "<div>A</div><div>B</div>" renders A and B on separate
                        // lines.
                        String descrp = item.getDescription().replaceAll("<div>", "").replaceAll("</div>", "<br/>");
                        packageHolder.description_tv.setText(Html.fromHtml(descrp));
                    }
                    // finalList gathers one wrapper per pack that has content, and the three index
                    // lists record where each kind sits in it.
                    List<Object> finalList = new ArrayList<>();
                    List<Integer> radioIndex = new ArrayList<>();
                    List<Integer> channelIndex = new ArrayList<>();
                    List<Integer> vodIndex = new ArrayList<>();
                    int index = 0;
                    List<PackagePacks> packages = item.getPackagePacks();
                    // Each pack is classified in order: a radio flag of "1" wins, then an SVOD or
                    // music flag makes a VOD entry, and anything else becomes a channel entry.
                    for (int i = 0; i < packages.size(); i++) {
                        RadiosList radio = new RadiosList();
                        VODLists vodList = new VODLists();
                        ChannelList channel = new ChannelList();
                        // New wrappers are created on every pass, but only the one matching the
                        // pack's kind is filled and added.
                        if (packages.get(i).getRadio().equalsIgnoreCase("1")) {
                            radio.setTitle(packages.get(i).getTitle());
                            radio.setRadiosList(packages.get(i).getRadios());
                            finalList.add(radio);
                            radioIndex.add(index);
                        } else {
                            if (packages.get(i).getSVOD().equalsIgnoreCase("1") || packages.get(i).getMusic().equalsIgnoreCase("1")) {
                                // A music pack takes its albums whether or not it also has series
                                // or movies; otherwise non-empty series are preferred over
                                // non-empty movies.
                                if (packages.get(i).getMusic().equalsIgnoreCase("1")) {
                                    vodList.setTitle(packages.get(i).getTitle());
                                    vodList.setVodsList(packages.get(i).getAlbums());
                                    vodIndex.add(index);
                                    finalList.add(vodList);

                                } else if (packages.get(i).getSeries() != null && packages.get(i).getSeries().size() > 0) {
                                    vodList.setTitle(packages.get(i).getTitle());
                                    vodList.setVodsList(packages.get(i).getSeries());
                                    vodIndex.add(index);
                                    finalList.add(vodList);

                                } else if (packages.get(i).getMovies() != null && packages.get(i).getMovies().size() > 0) {
                                    vodList.setTitle(packages.get(i).getTitle());
                                    vodList.setVodsList(packages.get(i).getMovies());
                                    vodIndex.add(index);
                                    finalList.add(vodList);
                                } else {
                                    // a pack without content does not take an index
                                    continue;
                                }
                            } else {
                                channel.setTitle(packages.get(i).getTitle());
                                channel.setImgurl(packages.get(i).getImageUrl());
                                channel.setDescription(packages.get(i).getDescription());
                                channel.setChannelsList(packages.get(i).getChannels());
                                finalList.add(channel);
                                channelIndex.add(index);
                            }
                        }
                        // This line is reached only after an entry was added, so index stays equal
                        // to finalList's size. For packs radio, empty SVOD, channel the result is
                        // radioIndex [0] and channelIndex [1].
                        index++;
                    }
                    // The listener receives the adapter position captured when this row was bound.
                    packageHolder.btnSelectPackage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Purchased packages ignore the click; any other package reports its
                            // position to onSectionClick.
                            if (!item.getIsSubscribed().equalsIgnoreCase("1")) {
                                mSectionClickListener.onSectionClick(position);
                            }

                        }
                    });

                }

                break;
            case ITEM_VIEW_TYPE_ADDITIONAL_PACK:
                final AdditionalPack packageHolder1 = (AdditionalPack) holder;
                // The first additional pack bound shows the translated heading and records its
                // position. On later binds only that position shows the heading and every other
                // row hides it, so a recycled holder does not carry the heading to another row.
                if (!isAdditionalPackTitleShow) {
                    packageHolder1.title_tv.setVisibility(View.VISIBLE);
                    packageHolder1.title_tv.setText(appConfiguration.getData().getTranslations().getAdditional_packs_text());
                    isAdditionalPackTitleShow = true;
                    additionalPackPosition = position;
                } else {
                    if (position == additionalPackPosition) {
                        packageHolder1.title_tv.setText(appConfiguration.getData().getTranslations().getAdditional_packs_text());
                        packageHolder1.title_tv.setVisibility(View.VISIBLE);
                    } else {
                        packageHolder1.title_tv.setVisibility(View.GONE);
                    }
                }
                final normelix.tv2u.com.karaoke2u.models.available_packages.Package item = (normelix.tv2u.com.karaoke2u.models.available_packages.Package) listObject.get(position);
                packageHolder1.itemTitle.setText(item.getTitle());

                // Additional packs show the actual price, whereas main cards show the minimum
                // price.
                packageHolder1.price_tv.setText(item.getPriceCurrencySymbolLeft() + " " + item.getActualPrice());

                if (item.isSelected()) {
                    packageHolder1.iv_selected.setBackgroundResource(R.drawable.filter_selected);
                } else {
                    packageHolder1.iv_selected.setBackgroundResource(R.drawable.filter_unselect);
                }


                // Only the package's movies are passed, with null channel and radio lists, so the
                // nested adapter takes its VOD branch whenever the movie list is non-null.
                final PackagesViewAdapter packagesViewAdapter = new PackagesViewAdapter(position, null, null, item.getMovies());
                int numberOfColumns;
                if (isTablet) {
                    numberOfColumns = 10;
                } else {
                    numberOfColumns = 5;
                }
                // A new layout manager and adapter are attached on every bind, so the grid
                // reflects the item now at this position.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, numberOfColumns);

                packageHolder1.recyclerView.setLayoutManager(gridLayoutManager);
                packageHolder1.recyclerView.setAdapter(packagesViewAdapter);

                // The expanded state comes from the model. The toggle below only reports changes
                // through tabOpen, so the state survives rebinding only if the isTabOpen model
                // flag is updated.
                if (item.isTabOpen()) {
                    packageHolder1.recyclerView.setVisibility(View.VISIBLE);
                    packageHolder1.icon_direction.setBackgroundResource(R.drawable.drawer_menu_icon_1);
                } else {
                    packageHolder1.recyclerView.setVisibility(View.GONE);
                    packageHolder1.icon_direction.setBackgroundResource(R.drawable.drawer_menu_icon_2);
                }

                // The shadow overlay marks a pack that cannot be acted on, either because it is
                // purchased or because it is flagged as hidden; both click handlers check its
                // visibility.
                if (item.getIsSubscribed().equalsIgnoreCase("1")) {
                    packageHolder1.shadow_view.setVisibility(View.VISIBLE);
                } else {
                    if (item.isHideAdditionalPack()) {
                        packageHolder1.shadow_view.setVisibility(View.VISIBLE);
                    } else {
                        packageHolder1.shadow_view.setVisibility(View.GONE);
                    }
                }
                packageHolder1.rl_expand.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Expanding or collapsing is allowed only while the shadow is gone. The
                        // new state goes to the listener first, and is then applied to the grid
                        // and the arrow icon.
                        if (packageHolder1.shadow_view.getVisibility() == View.GONE) {
                            if (packageHolder1.recyclerView.getVisibility() == View.VISIBLE) {
                                mSectionClickListener.tabOpen(position, false);
                                packageHolder1.recyclerView.setVisibility(View.GONE);
                                packageHolder1.icon_direction.setBackgroundResource(R.drawable.drawer_menu_icon_2);
                            } else {
                                mSectionClickListener.tabOpen(position, true);
                                packageHolder1.recyclerView.setVisibility(View.VISIBLE);
                                packageHolder1.icon_direction.setBackgroundResource(R.drawable.drawer_menu_icon_1);
                            }
                        }

                    }
                });
                packageHolder1.rl_selected.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Selection is likewise blocked for shadowed packs; for any other pack the
                        // row position goes to onSectionClick.
                        if (packageHolder1.shadow_view.getVisibility() == View.GONE) {
                            mSectionClickListener.onSectionClick(position);
                        }
                    }
                });

                break;
        }
    }

    @Override
    public int getItemCount() {
        return listObject.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With packages available and additionalIndex 2, positions 0 to 2 are main cards and 3
        // onward are additional packs; without packages every position is an additional pack.
        if ((!isPackageAvailabel)) {
            return ITEM_VIEW_TYPE_ADDITIONAL_PACK;
        } else if ((isPackageAvailabel && position > additionalIndex)) {
            return ITEM_VIEW_TYPE_ADDITIONAL_PACK;
        } else {
            return ITEM_VIEW_TYPE_PACKAGES;
        }
    }

    /**
     * Callbacks to the host: onSectionClick gets the clicked row position, and tabOpen gets the
     * position and whether the grid is now expanded.
     */
    public interface OnSectionClickListener {
        void onSectionClick(int section);
        void tabOpen(int section, boolean isTabOpen);
    }

    /**
     * Holder for main package cards; its view ids come from the item_package layout.
     */
    public class Package extends RecyclerView.ViewHolder {
        protected TextView itemTitle, description_tv, price_currency, signin_text;
        private RelativeLayout btnSelectPackage;

        public Package(View view) {
            super(view);
            this.itemTitle = (TextView) view.findViewById(R.id.section_tv);
            this.price_currency = (TextView) view.findViewById(R.id.price_currency);
            this.description_tv = (TextView) view.findViewById(R.id.description_tv);
            this.signin_text = (TextView) view.findViewById(R.id.signin_text);
            btnSelectPackage = (RelativeLayout) view.findViewById(R.id.btnSelectPackage);

        }
    }

    /**
     * Holder for additional packs, with the nested grid, the expand and select areas, and the
     * shadow overlay.
     */
    public class AdditionalPack extends RecyclerView.ViewHolder {
        protected TextView itemTitle, title_tv, price_tv;
        protected RecyclerView recyclerView;
        private RelativeLayout rl_expand, rl_selected;
        private ImageView iv_selected, icon_direction;
        private View shadow_view;

        public AdditionalPack(View view) {
            super(view);
            this.title_tv = (TextView) view.findViewById(R.id.title_tv);
            this.itemTitle = (TextView) view.findViewById(R.id.section_tv);
            this.price_tv = (TextView) view.findViewById(R.id.price_tv);
            this.recyclerView = (RecyclerView) view.findViewById(R.id.child_ev);
            rl_selected = (RelativeLayout) view.findViewById(R.id.rl_selected);
            rl_expand = (RelativeLayout) view.findViewById(R.id.rl_expand);
            iv_selected = (ImageView) view.findViewById(R.id.iv_selected);
            icon_direction = (ImageView) view.findViewById(R.id.icon_direction);
            shadow_view = (View) view.findViewById(R.id.shadow_view);
        }
    }

}
