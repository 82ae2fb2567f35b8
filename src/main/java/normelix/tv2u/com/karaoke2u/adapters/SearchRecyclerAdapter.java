/*
 * Binds a mixed list of search results (VOD titles, section headings, TV channels, episodes, radio
 * stations, songs and album-like groups) into one RecyclerView. getItemViewType maps each item's
 * property string and header flag to a view type, onCreateViewHolder inflates the matching layout
 * and holder, and onBindViewHolder fills that holder from the same list position. Every
 * non-heading row repaints the parts of its title that match the search text in red. Translated
 * labels come from an AppConfiguration parsed out of default SharedPreferences in the constructor.
 * Row clicks go back to the host through OnSectionClickListener as adapter positions.
 */
package normelix.tv2u.com.karaoke2u.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.fragments.PlaybackControlsFragment;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.items_info.AllItem;
import normelix.tv2u.com.karaoke2u.models.live_tab.Programs;
import normelix.tv2u.com.karaoke2u.utils.MyConfiguration;
import normelix.tv2u.com.karaoke2u.utils.Utility;

/**
 * Reads its data and flags only at construction; the list reference is kept, so callers that
 * change the list must notify the adapter themselves.
 */
public class SearchRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; they only need to be distinct from each other.
     */
    private static final int ITEM_VIEW_TYPE_ITEM_VOD = 1;
    private static final int ITEM_VIEW_TYPE_ITEM_HEADING = 0;
    private static final int ITEM_VIEW_TYPE_CHANNELS = 2;
    private static final int ITEM_VIEW_TYPE_EPISODE = 3;
    private static final int ITEM_VIEW_TYPE_RADIO = 4;
    private static final int ITEM_VIEW_TYPE_SONG= 5;
    private static final int ITEM_VIEW_TYPE_ALBUM= 6;
    /**
     * Default shared preferences of the context, read once in the constructor to load the stored
     * configuration JSON.
     */
    private SharedPreferences sp;
    /**
     * Backing list; every position passed to the bind, view type and click code indexes into it
     * directly.
     */
    private List<AllItem> dataList;
    private Context mContext;
    /**
     * May stay null; every click handler checks it before calling.
     */
    private OnSectionClickListener mSectionClickListener;
    /**
     * Parsed configuration whose translations supply the season, now, free, premium, songs and
     * album labels shown in rows.
     */
    AppConfiguration appConfiguration;
    public PlaybackControlsFragment mControlsFragment;
    /**
     * Built from the context cast to an Activity; only its isMultipleSubscription flag is read
     * here, to pick how VOD purchase tags are drawn.
     */
    private MyConfiguration myConfiguration;
    /**
     * Radio rows hide the locked tag only when both flags are true.
     */
    private boolean radioSubscibed,isSubscribed;

    /**
     * Search text whose case-insensitive occurrences are highlighted in titles; it is dereferenced
     * for every non-heading row, so it must not be null.
     */
    private String Searchtext;

    /**
     * Stores the playback controls fragment in the public field.
     */
    public void setmControlsFragment(PlaybackControlsFragment controlsFragment) {
        this.mControlsFragment = controlsFragment;
    }

    /**
     * Register before rows are clicked; clicks while it is null do nothing apart from the VOD
     * content-block handling.
     */
    public void setSectionClickListener(OnSectionClickListener sectionClickListener) {
        this.mSectionClickListener = sectionClickListener;
    }

    /**
     * The context must be an Activity because it is cast for MyConfiguration, and the preferences
     * must hold a "MyObject" entry for the translation lookups in bind.
     */
    public SearchRecyclerAdapter(Context mContext, List<AllItem> dataList, boolean isSubscribed, boolean radioSubscibed, String searchtext) {
        this.dataList = dataList;
        this.mContext = mContext;
        this.isSubscribed = isSubscribed;
        this.radioSubscibed = radioSubscibed;
        this.Searchtext = searchtext;


        sp = PreferenceManager.getDefaultSharedPreferences(this.mContext);

        Gson gson = new Gson();
        // A missing key yields null here, and Gson then returns null for appConfiguration, which
        // would fail at the first translated label.
        String json = sp.getString("MyObject", null);
        appConfiguration = gson.fromJson(json, AppConfiguration.class);

        // The same context is passed twice, once as a Context and once cast to Activity.
        myConfiguration=new MyConfiguration(mContext,(Activity)mContext);


    }

    /**
     * Picks the layout and holder type from the code produced by getItemViewType; onBindViewHolder
     * casts the holder back by the same code, so the two switches must stay in step.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        RecyclerView.ViewHolder viewHolder;

        switch (viewType) {
            case ITEM_VIEW_TYPE_ITEM_VOD:
                View rowItemCast = inflater.inflate(R.layout.section_search_item_vod, parent, false);
                viewHolder = new VodRowHolder(rowItemCast);
                break;

            case ITEM_VIEW_TYPE_ITEM_HEADING:
                View rowItemHeading = inflater.inflate(R.layout.section_search_heading_item_channels, parent, false);
                viewHolder = new HeadingRowHolder(rowItemHeading);
                break;
            case ITEM_VIEW_TYPE_CHANNELS:
                View rowItemChannels = inflater.inflate(R.layout.section_search_item_channels, parent, false);
                viewHolder = new ChannelRowHolder(rowItemChannels);
                break;
            case ITEM_VIEW_TYPE_EPISODE:
                View rowItemEpisode = inflater.inflate(R.layout.section_search_item_episode, parent, false);
                viewHolder = new EpisodeRowHolder(rowItemEpisode);
                break;
            case ITEM_VIEW_TYPE_RADIO:
                View rowItemRadio = inflater.inflate(R.layout.section_search_item_radio, parent, false);
                viewHolder = new RadioRowHolder(rowItemRadio);
                break;
            case ITEM_VIEW_TYPE_SONG:
                View rowItemSong = inflater.inflate(R.layout.section_search_item_song, parent, false);
                viewHolder = new SongRowHolder(rowItemSong);
                break;
            // Albums, genres, playlists and artists reuse SongRowHolder with their own layout, so
            // that layout must contain the ids SongRowHolder looks up.
            case ITEM_VIEW_TYPE_ALBUM:
                View rowItemAlbum = inflater.inflate(R.layout.section_search_item_album, parent, false);
                viewHolder = new SongRowHolder(rowItemAlbum);
                break;

            // Any unknown code falls back to the VOD layout and holder.
            default:
                View rowItemDefault = inflater.inflate(R.layout.section_search_item_vod, parent, false);
                viewHolder = new VodRowHolder(rowItemDefault);
                break;
        }
        return viewHolder;
    }


    /**
     * Branches on the holder's view type and fills the matching holder from dataList at the same
     * position; because holders are recycled, each branch resets alpha and visibility it may have
     * changed before applying the item's own state.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Heading rows show only the item's title, with no highlight.
        if (holder.getItemViewType() == ITEM_VIEW_TYPE_ITEM_HEADING) {
            HeadingRowHolder viewHolder = (HeadingRowHolder) holder;
            viewHolder.itemTitle.setText(dataList.get(position).getTitle());
        } else if (holder.getItemViewType() == ITEM_VIEW_TYPE_ITEM_VOD) {
            VodRowHolder vodRowHolder = (VodRowHolder) holder;

            // Restores full opacity first so a recycled row that was dimmed for blocked content
            // does not stay dimmed.
            vodRowHolder.parent.setAlpha((float) 1.0);
            if (dataList.get(position).getIsContentBlock() != null && dataList.get(position).getIsContentBlock().equalsIgnoreCase("1")) {
                vodRowHolder.parent.setAlpha((float) 0.5);
                vodRowHolder.typeIv.setVisibility(View.GONE);
            }
            // Highlight every occurrence of the search text in red
            if (dataList.get(position).getTitle().toLowerCase().contains(Searchtext.toLowerCase())) {

                String searchTermText = Searchtext.toLowerCase() ;
                // Pattern.quote makes the search text match literally, so characters such as "+"
                // or "." in it are not treated as regex syntax.
                Pattern pattern = Pattern.compile(Pattern.quote(searchTermText));
                // Matching runs on the lowercased title while spans go on the original title, so
                // offsets line up; e.g. search "lo" in "Hello World" matches "hello world" at 3..5
                // and colours "lo" in "Hello".
                Matcher matcher = pattern.matcher(dataList.get(position).getTitle().toLowerCase());
                Spannable wordtoSpan = new SpannableString(dataList.get(position).getTitle());
                while (matcher.find()) {
                    wordtoSpan.setSpan(new ForegroundColorSpan(Color.RED), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                vodRowHolder.itemTitle.setText(wordtoSpan, TextView.BufferType.SPANNABLE);

            }else{

                vodRowHolder.itemTitle.setText(dataList.get(position).getTitle());
            }


            // Genres text, rating, year and image are set unconditionally for every VOD row.
            vodRowHolder.typeTv.setText(dataList.get(position).getGenres());
            Picasso.with(mContext).load(dataList.get(position).getImageURL()).into(vodRowHolder.vodIv);
            vodRowHolder.pgAgeTv.setText(dataList.get(position).getTVRating());
            vodRowHolder.yearTv.setText(dataList.get(position).getReleaseYear());
            // Movies show the formatted total duration; series (the other VOD property) show the
            // season number followed by the translated season label, e.g. season "2" and label L
            // gives "2 L".
            if (dataList.get(position).getProperty().equalsIgnoreCase("movie_search_results")) {
                vodRowHolder.timeTotalTv.setText(Utility.duratonformat(dataList.get(position).getTotalDuration(), true));
            } else {
                vodRowHolder.timeTotalTv.setText(dataList.get(position).getSeasonNo() + " " + appConfiguration.getData().getTranslations().getSeason_text());

            }


            // With multiple subscriptions the purchase icon depends on purchase type and lock
            // state; otherwise the icon is hidden and showtags draws the free or premium tag.
            if (myConfiguration.isMultipleSubscription()) {

                // "Subscription" is compared ignoring case, while "Hybrid" and "Hybrid_Purchased"
                // must match exactly.
                if (dataList.get(position).getPurchaseType().equalsIgnoreCase("Subscription") ||
                        dataList.get(position).getPurchaseType().equals("Hybrid") ||
                        dataList.get(position).getPurchaseType().equals("Hybrid_Purchased")) {

                    // An unlocked subscription-type title shows the purchase icon; a locked one
                    // only hides the type tag and leaves the purchase icon as it was.
                    if (!dataList.get(position).getIsLock().equalsIgnoreCase("1")) {
                        vodRowHolder.purchaseIv.setVisibility(View.VISIBLE);
                        vodRowHolder.typeIv.setVisibility(View.GONE);
                    } else {
                        vodRowHolder.typeIv.setVisibility(View.GONE);
                    }
                } else {
                    vodRowHolder.purchaseIv.setVisibility(View.GONE);
                    showtags(vodRowHolder,position);
                }

            } else {
                // Hides the purchase icon before showtags, so a recycled row from the
                // multiple-subscription path does not keep it.
                vodRowHolder.purchaseIv.setVisibility(View.GONE);
                showtags(vodRowHolder,position);

            }


        } else if (holder.getItemViewType() == ITEM_VIEW_TYPE_CHANNELS) {
            // Channel rows highlight the channel name the same way as VOD titles, then fill
            // number, now label, current program, logo and badges.
            ChannelRowHolder channelRowHolder = (ChannelRowHolder) holder;

            if (dataList.get(position).getTitle().toLowerCase().contains(Searchtext.toLowerCase())) {

                String searchTermText = Searchtext.toLowerCase();
                Pattern pattern = Pattern.compile(Pattern.quote(searchTermText));
                Matcher matcher = pattern.matcher(dataList.get(position).getTitle().toLowerCase());
                Spannable wordtoSpan = new SpannableString(dataList.get(position).getTitle());
                while (matcher.find()) {
                    wordtoSpan.setSpan(new ForegroundColorSpan(Color.RED), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                channelRowHolder.channelNameTv.setText(wordtoSpan, TextView.BufferType.SPANNABLE);

            }else {
                channelRowHolder.channelNameTv.setText(dataList.get(position).getTitle());
            }

            // The now label is the translated now text, so appConfiguration must be loaded.
            channelRowHolder.channelNumberTv.setText(dataList.get(position).getChannelNo());
            channelRowHolder.nowTv.setText(appConfiguration.getData().getTranslations().getNow_text());
            // Only the first program in the list is shown; when its title is null the program text
            // view keeps whatever it held before.
            if (dataList.get(position).getPrograms() != null )
            {
                Programs program=dataList.get(position).getPrograms().get(0);
                if(program.getTitle() != null)
                {
                 channelRowHolder.channelProgramTv.setText(dataList.get(position).getPrograms().get(0).getTitle());
                }
            }

            Picasso.with(mContext).load(dataList.get(position).getImageURL()).into(channelRowHolder.channelIv);
            // The lock layout is hidden and opacity restored on every bind, before the blocked and
            // locked checks below.
            channelRowHolder.lockRl.setVisibility(View.GONE);
            channelRowHolder.parentLayout.setAlpha((float) 1.0);

            // Blocked content wins over lock state: the row is dimmed to 0.3 and the tag hidden;
            // otherwise a locked channel shows the locked tag and others hide it.
            if (dataList.get(position).getIsContentBlock()!=null &&dataList.get(position).getIsContentBlock().equalsIgnoreCase("1")) {
                channelRowHolder.parentLayout.setAlpha((float) 0.3);
                channelRowHolder.iv_type.setVisibility(View.GONE);

            } else if (dataList.get(position).getIsLock().equalsIgnoreCase("1")) {
                channelRowHolder.iv_type.setVisibility(View.VISIBLE);
                channelRowHolder.iv_type.setBackgroundResource(R.drawable.tag_locked);

            } else {
                channelRowHolder.iv_type.setVisibility(View.GONE);

            }
            // The premium badge shows only when the channel type is "premium", ignoring case.
            if (dataList.get(position).getChannelType().equalsIgnoreCase("premium")) {
                channelRowHolder.channelType.setVisibility(View.VISIBLE);
            } else {
                channelRowHolder.channelType.setVisibility(View.GONE);
            }
            // The HD badge is hidden only for "0"; any other value shows it, and an exception from
            // reading the flag is printed and leaves the badge unchanged.
            try {
                if (dataList.get(position).getIsHD().equalsIgnoreCase("0")) {
                    channelRowHolder.isHdTv.setVisibility(View.GONE);
                } else {
                    channelRowHolder.isHdTv.setVisibility(View.VISIBLE);
                }


            } catch (Exception e) {
                e.printStackTrace();

            }
        } else if (holder.getItemViewType() == ITEM_VIEW_TYPE_EPISODE) {
            // Episode rows combine the highlighted episode title with the series title, rating,
            // year and an S/E label.
            EpisodeRowHolder EpisodeRowHolder = (EpisodeRowHolder) holder;
            if (dataList.get(position).getTitle().toLowerCase().contains(Searchtext.toLowerCase())) {

                String searchTermText = Searchtext.toLowerCase();
                Pattern pattern = Pattern.compile(Pattern.quote(searchTermText));
                Matcher matcher = pattern.matcher(dataList.get(position).getTitle().toLowerCase());
                Spannable wordtoSpan = new SpannableString(dataList.get(position).getTitle());
                while (matcher.find()) {
                    wordtoSpan.setSpan(new ForegroundColorSpan(Color.RED), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                EpisodeRowHolder.itemTitle.setText(wordtoSpan, TextView.BufferType.SPANNABLE);
            } else {
                EpisodeRowHolder.itemTitle.setText(dataList.get(position).getTitle());
            }

            EpisodeRowHolder.seasonTitleTv.setText(dataList.get(position).getSeriesTitle());
            Picasso.with(mContext).load(dataList.get(position).getImageURL()).into(EpisodeRowHolder.vodIv);
            EpisodeRowHolder.pgAgeTv.setText(dataList.get(position).getTVRating());
            EpisodeRowHolder.yearTv.setText(dataList.get(position).getReleaseYear());
            // Duration is formatted only when present, so a null total duration leaves the
            // previous text in place.
            if (dataList.get(position).getTotalDuration() != null) {
                EpisodeRowHolder.timeTotalTv.setText(Utility.duratonformat(dataList.get(position).getTotalDuration(), true));
            }
            // Builds the label from season and episode numbers, e.g. season 2 and episode 5 give
            // "S2, E5".
            EpisodeRowHolder.titleTypeTv.setText("S" + dataList.get(position).getSeasonNo() + ", " + "E" + dataList.get(position).getEpisodeNo() + "");

        } else if (holder.getItemViewType() == ITEM_VIEW_TYPE_RADIO) {
            // Radio rows highlight the station title, then set lock state and copy station fields
            // into the row's text views.
            RadioRowHolder RadioRowHolder = (RadioRowHolder) holder;

            if (dataList.get(position).getTitle().toLowerCase().contains(Searchtext.toLowerCase())) {

                String searchTermText = Searchtext.toLowerCase();
                Pattern pattern = Pattern.compile(Pattern.quote(searchTermText));
                Matcher matcher = pattern.matcher(dataList.get(position).getTitle().toLowerCase());
                Spannable wordtoSpan = new SpannableString(dataList.get(position).getTitle());
                while (matcher.find()) {
                    wordtoSpan.setSpan(new ForegroundColorSpan(Color.RED), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                RadioRowHolder.title.setText(wordtoSpan, TextView.BufferType.SPANNABLE);

            }else {
                RadioRowHolder.title.setText(dataList.get(position).getTitle());
            }
            // Reset before the checks below so recycled rows start opaque.
            RadioRowHolder.parentLayout.setAlpha((float) 1.0);

            // Blocked content dims the row and hides the tag; when both isSubscribed and
            // radioSubscibed are true the tag is hidden; in every other case the locked tag is
            // shown.
            if (dataList.get(position).getIsContentBlock()!=null &&dataList.get(position).getIsContentBlock().equalsIgnoreCase("1")) {
                RadioRowHolder.parentLayout.setAlpha((float) 0.3);
                RadioRowHolder.iv_type.setVisibility(View.GONE);

            } else if (isSubscribed&& radioSubscibed) {

                RadioRowHolder.iv_type.setVisibility(View.GONE);

            } else {
                RadioRowHolder.iv_type.setVisibility(View.VISIBLE);
                RadioRowHolder.iv_type.setBackgroundResource(R.drawable.tag_locked);
            }

            // The lock layout is hidden on every bind regardless of lock state, which is shown
            // through the tag image instead.
            RadioRowHolder.lockRl.setVisibility(View.GONE);
            Picasso.with(mContext).load(dataList.get(position).getImageURL()).into(RadioRowHolder.image);
            RadioRowHolder.modulationType.setText(dataList.get(position).getModulationType());
            RadioRowHolder.frequency.setText(dataList.get(position).getFrequency());
            RadioRowHolder.unit.setText(dataList.get(position).getFrequencyUnit());
            // Item id, stream and image URL are copied into text views in the row layout.
            RadioRowHolder.itemID.setText(dataList.get(position).getItemID());
            RadioRowHolder.stream.setText(dataList.get(position).getStream());
            RadioRowHolder.imageURL.setText(dataList.get(position).getImageURL());

        } else if (holder.getItemViewType() == ITEM_VIEW_TYPE_SONG) {

            // Song rows show highlighted title, image, singers, play count and duration.
            SongRowHolder songRowHolder = (SongRowHolder) holder;

            if (dataList.get(position).getTitle().toLowerCase().contains(Searchtext.toLowerCase())) {

                String searchTermText = Searchtext.toLowerCase();
                Pattern pattern = Pattern.compile(Pattern.quote(searchTermText));
                Matcher matcher = pattern.matcher(dataList.get(position).getTitle().toLowerCase());
                Spannable wordtoSpan = new SpannableString(dataList.get(position).getTitle());
                while (matcher.find()) {
                    wordtoSpan.setSpan(new ForegroundColorSpan(Color.RED), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                songRowHolder.title_tv.setText(wordtoSpan, TextView.BufferType.SPANNABLE);

            }else {
                songRowHolder.title_tv.setText(dataList.get(position).getTitle());
            }

            Picasso.with(mContext).load(dataList.get(position).getImageURL()).into(songRowHolder.vod_iv);
            // Made visible on every bind because the same view is shared by the singers text.
            songRowHolder.type_tv.setVisibility(View.VISIBLE);


            // year_tv carries the play count here, not a year.
            songRowHolder.year_tv.setText(dataList.get(position).getPlayCounts());
            songRowHolder.type_tv.setText(dataList.get(position).getSingers());
            // Songs format duration with the second argument false, unlike VOD and episode rows,
            // which pass true; a null duration leaves the text unchanged.
            if (dataList.get(position).getTotalDuration() != null) {
                songRowHolder.time_total_tv.setText(Utility.duratonformat(dataList.get(position).getTotalDuration(), false));
            }


        } else if (holder.getItemViewType() == ITEM_VIEW_TYPE_ALBUM) {


            // Album, genre, playlist and artist rows share SongRowHolder; its type icon is hidden
            // on every bind.
            SongRowHolder songRowHolder = (SongRowHolder) holder;
            songRowHolder.iv_type.setVisibility(View.GONE);
            // Only purchase type "Free", in any case, shows the green free icon with the
            // translated free text; a null or other purchase type hides both views.
            if (dataList.get(position).getPurchaseType() !=null && dataList.get(position).getPurchaseType().equalsIgnoreCase("Free"))
            {
                if(!dataList.get(position).getPurchaseType().equalsIgnoreCase("subscription"))
                {
                    songRowHolder.iv_purchase.setBackgroundResource(R.drawable.ic_free_green);
                    songRowHolder.txttag.setText(appConfiguration.getData().getTranslations().getFree_text());
                    songRowHolder.iv_purchase.setVisibility(View.VISIBLE);
                    songRowHolder.txttag.setVisibility(View.VISIBLE);
                }else
                {
                    songRowHolder.iv_purchase.setVisibility(View.GONE);
                    songRowHolder.txttag.setVisibility(View.GONE);
                }

            }else
            {
                songRowHolder.iv_purchase.setVisibility(View.GONE);
                songRowHolder.txttag.setVisibility(View.GONE);
            }

            if (dataList.get(position).getTitle().toLowerCase().contains(Searchtext.toLowerCase())) {

                String searchTermText = Searchtext.toLowerCase();
                Pattern pattern = Pattern.compile(Pattern.quote(searchTermText));
                Matcher matcher = pattern.matcher(dataList.get(position).getTitle().toLowerCase());
                Spannable wordtoSpan = new SpannableString(dataList.get(position).getTitle());
                while (matcher.find()) {
                    wordtoSpan.setSpan(new ForegroundColorSpan(Color.RED), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                songRowHolder.title_tv.setText(wordtoSpan, TextView.BufferType.SPANNABLE);

            }else {
                songRowHolder.title_tv.setText(dataList.get(position).getTitle());
            }


            Picasso.with(mContext).load(dataList.get(position).getImageURL()).into(songRowHolder.vod_iv);
            songRowHolder.type_tv.setVisibility(View.VISIBLE);

            // type_tv shows genres for these rows, where song rows put singers.
            songRowHolder.type_tv.setText(dataList.get(position).getGenres());


            // The count label prefers songs count, then items count, both with the songs label;
            // only when both are null does it use albums count with the album label.
            if(dataList.get(position).getSongsCount()!=null)
            {
                songRowHolder.year_tv.setText(appConfiguration.getData().getTranslations().getSongs_text() +" "+dataList.get(position).getSongsCount());
            }else if(dataList.get(position).getItemsCount()!=null)
            {
                songRowHolder.year_tv.setText(appConfiguration.getData().getTranslations().getSongs_text() +" "+dataList.get(position).getItemsCount());
            }else
            {
                songRowHolder.year_tv.setText(appConfiguration.getData().getTranslations().getAlbum_text() +" "+dataList.get(position).getAlbumsCount());
            }




            // time_total_tv holds the release year for these rows.
            songRowHolder.time_total_tv.setText(dataList.get(position).getReleaseYear());


        }


    }

    /**
     * A null list is treated as empty, so the adapter shows no rows instead of failing.
     */
    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }

    /**
     * Decides the row kind from the item's property string, compared ignoring case, and its header
     * flag; the property must be non-null for every item.
     */
    @Override
    public int getItemViewType(int position) {

        // For movie and series results a header becomes a heading row and anything else a VOD row.
        if(dataList.get(position).getProperty().equalsIgnoreCase("movie_search_results")
                ||dataList.get(position).getProperty().equalsIgnoreCase("series_search_results"))
        {
            if (dataList.get(position).isHeader()) {
                return ITEM_VIEW_TYPE_ITEM_HEADING;
            } else {
                return ITEM_VIEW_TYPE_ITEM_VOD;
            }
        }else
        {
            // For every other property the header flag is checked first, so a header of any kind
            // renders as a heading row.
            if (dataList.get(position).isHeader()) {
                return ITEM_VIEW_TYPE_ITEM_HEADING;
            } else {
                // Logs the property of each non-header, non-VOD item as it is classified.
                Log.i("getProperty",dataList.get(position).getProperty());
                // Channels and radio map to their own types; e.g. "radio_search_results" returns
                // ITEM_VIEW_TYPE_RADIO.
                if(dataList.get(position).getProperty().equalsIgnoreCase("channels_search_results"))
                {
                    return ITEM_VIEW_TYPE_CHANNELS;
                }else if (dataList.get(position).getProperty().equalsIgnoreCase("radio_search_results")) {
                        return ITEM_VIEW_TYPE_RADIO;
                    }
                    else if (dataList.get(position).getProperty().equalsIgnoreCase("songs_search_results"))
                    {
                        return ITEM_VIEW_TYPE_SONG;
                    } else if (dataList.get(position).getProperty().equalsIgnoreCase("genres_search_results")
                            ||dataList.get(position).getProperty().equalsIgnoreCase("playlists_search_results")
                            ||dataList.get(position).getProperty().equalsIgnoreCase("albums_search_results")
                            ||dataList.get(position).getProperty().equalsIgnoreCase("artists_search_results")) {

                        // Genres, playlists, albums and artists all share the album view type.
                        return ITEM_VIEW_TYPE_ALBUM;

                    }else
                    {
                        // Any property not named above is shown as an episode row.
                        return ITEM_VIEW_TYPE_EPISODE;
                    }


            }
        }

    }

    // Shows the free / purchased / premium tag of a VOD row
    private void showtags(VodRowHolder vodRowHolder,int position) {
        // The free tag shows only when the item is free and the system owner's free content tag
        // setting is "1"; a free item with the setting off falls through to the hiding branch.
        if (dataList.get(position).getPurchaseType().equalsIgnoreCase("Free") &&                appConfiguration.getData().getSystemOwner().getEnableFreeContentTag().equalsIgnoreCase("1")) {
            vodRowHolder.typeIv.setVisibility(View.VISIBLE);
            vodRowHolder.txttag.setVisibility(View.VISIBLE);
            vodRowHolder.typeIv.setBackgroundResource(R.drawable.ic_free_green);
            vodRowHolder.txttag.setText(appConfiguration.getData().getTranslations().getFree_text());

        } else if (dataList.get(position).getPurchaseType().equalsIgnoreCase("Purchased")) {
            // Purchased items only get the purchased drawable; the visibility of the tag image and
            // text is not changed here.
            vodRowHolder.typeIv.setBackgroundResource(R.drawable.tag_purchased);
        } else if (dataList.get(position).getPurchaseType().equalsIgnoreCase("Transactional")) {
            // Transactional items show the red premium icon with the translated premium label.
            vodRowHolder.typeIv.setVisibility(View.VISIBLE);
            vodRowHolder.txttag.setVisibility(View.VISIBLE);
            vodRowHolder.typeIv.setBackgroundResource(R.drawable.ic_premium_red);
            vodRowHolder.txttag.setText(appConfiguration.getData().getTranslations().getPremium_text());
        } else {
            // Any other purchase type hides both the tag image and its text.
            vodRowHolder.typeIv.setVisibility(View.GONE);
            vodRowHolder.txttag.setVisibility(View.GONE);
        }

    }


    /**
     * Implemented by the host to react to row clicks; the argument is the adapter position of the
     * clicked row, which indexes into the same list.
     */
    public interface OnSectionClickListener {
        void onSectionClick(int sectionPosition);
    }


    /**
     * Holds the single section title view used by heading rows; headings have no click listener.
     */
    private class HeadingRowHolder extends RecyclerView.ViewHolder {
        private TextView itemTitle;

        private HeadingRowHolder(View itemView) {
            super(itemView);
            itemTitle = (TextView) itemView.findViewById(R.id.section_tv);

        }

    }
    /**
     * Shared by song and album-like rows; it looks up every id used by either layout, including
     * views that bind never sets.
     */
    private class SongRowHolder extends RecyclerView.ViewHolder {
        private TextView channelNumberTv, isHdTv,title_tv,txttag;
        private TextView time_total_tv,year_tv,type_tv;
        private RelativeLayout lockRl;
        private ImageView vod_iv;
        private ImageView iv_type,iv_purchase;
        private LinearLayout parentLayout;
        private ImageView channelType;
        private SongRowHolder(View itemView) {
            super(itemView);
            channelNumberTv = (TextView) itemView.findViewById(R.id.channel_number_tv);
            title_tv = (TextView) itemView.findViewById(R.id.title_tv);
            time_total_tv = (TextView) itemView.findViewById(R.id.time_total_tv);
            vod_iv = (ImageView) itemView.findViewById(R.id.vod_iv);
            lockRl = (RelativeLayout) itemView.findViewById(R.id.lock_rl);
            year_tv = (TextView) itemView.findViewById(R.id.year_tv);
            isHdTv = (TextView) itemView.findViewById(R.id.is_hd_tv);
            type_tv = (TextView) itemView.findViewById(R.id.type_tv);
            iv_type = (ImageView) itemView.findViewById(R.id.type_iv);
            iv_purchase = (ImageView) itemView.findViewById(R.id.purchase_iv);
            parentLayout = (LinearLayout) itemView.findViewById(R.id.parentLayout);
            txttag = (TextView) itemView.findViewById(R.id.txttag);
            channelType = (ImageView) itemView.findViewById(R.id.channelType);

            // Reports the adapter position at click time, so the host sees the row's current
            // position even after list changes.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSectionClickListener != null) {
                        mSectionClickListener.onSectionClick(getAdapterPosition());
                    }
                }
            });
        }

    }



    /**
     * Holds the channel name, number, current program, logo and badge views for channel rows.
     */
    private class ChannelRowHolder extends RecyclerView.ViewHolder {
        private TextView channelNumberTv, channelNameTv, channelProgramTv, isHdTv,nowTv;
        private ImageView channelIv,iv_type;
        private ImageView channelType;
        private RelativeLayout lockRl;

        private LinearLayout parentLayout;


        private ChannelRowHolder(View itemView) {
            super(itemView);
            channelNumberTv = (TextView) itemView.findViewById(R.id.channel_number_tv);
            channelNameTv = (TextView) itemView.findViewById(R.id.channel_name_tv);
            channelProgramTv = (TextView) itemView.findViewById(R.id.channel_program_tv);
            channelIv = (ImageView) itemView.findViewById(R.id.channel_iv);
            lockRl = (RelativeLayout) itemView.findViewById(R.id.lock_rl);
            nowTv = (TextView) itemView.findViewById(R.id.now);
            isHdTv = (TextView) itemView.findViewById(R.id.is_hd_tv);
            iv_type = (ImageView) itemView.findViewById(R.id.type_iv);
            parentLayout = (LinearLayout) itemView.findViewById(R.id.parentLayout);
            channelType = (ImageView) itemView.findViewById(R.id.channelType);


            // Channel clicks are reported without checking blocked state.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSectionClickListener != null) {
                        mSectionClickListener.onSectionClick(getAdapterPosition());
                    }

                }
            });
        }

    }


    /**
     * Holds the title, series, rating, year, duration and S/E label views for episode rows.
     */
    private class EpisodeRowHolder extends RecyclerView.ViewHolder {
        private TextView itemTitle, seasonTitleTv, pgAgeTv, yearTv,
                timeTotalTv, titleTypeTv;
        private ImageView vodIv;

        private EpisodeRowHolder(View itemView) {
            super(itemView);
            itemTitle = (TextView) itemView.findViewById(R.id.title_tv);
            seasonTitleTv = (TextView) itemView.findViewById(R.id.season_title_tv);
            pgAgeTv = (TextView) itemView.findViewById(R.id.pg_age_tv);
            yearTv = (TextView) itemView.findViewById(R.id.year_tv);
            timeTotalTv = (TextView) itemView.findViewById(R.id.time_total_tv);
            titleTypeTv = (TextView) itemView.findViewById(R.id.title_type_tv);
            vodIv = (ImageView) itemView.findViewById(R.id.vod_iv);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSectionClickListener != null) {
                        mSectionClickListener.onSectionClick(getAdapterPosition());
                    }
                }
            });
        }

    }

    /**
     * Holds VOD row views, including the parent container that is dimmed for blocked content and
     * the tag image and text set by showtags.
     */
    private class VodRowHolder extends RecyclerView.ViewHolder {
        private TextView itemTitle, typeTv, pgAgeTv, yearTv,
                timeTotalTv;
        private LinearLayout parent;
        private TextView txttag;
        private ImageView vodIv;
        private ImageView typeIv, purchaseIv;

        private VodRowHolder(View itemView) {
            super(itemView);
            itemTitle = (TextView) itemView.findViewById(R.id.title_tv);
            typeTv = (TextView) itemView.findViewById(R.id.type_tv);
            pgAgeTv = (TextView) itemView.findViewById(R.id.pg_age_tv);
            yearTv = (TextView) itemView.findViewById(R.id.year_tv);
            timeTotalTv = (TextView) itemView.findViewById(R.id.time_total_tv);

            vodIv = (ImageView) itemView.findViewById(R.id.vod_iv);
            typeIv = (ImageView) itemView.findViewById(R.id.type_iv);
            purchaseIv = (ImageView) itemView.findViewById(R.id.purchase_iv);
            parent = (LinearLayout) itemView.findViewById(R.id.parent_container);
            txttag = (TextView) itemView.findViewById(R.id.txttag);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Blocked VOD items are handed to Utility.contentBlockClick instead of the
                    // listener, so the host never receives clicks for them.
                    if (dataList.get(getAdapterPosition()).getIsContentBlock() != null && dataList.get(getAdapterPosition()).getIsContentBlock().equalsIgnoreCase("1"))
                    {
                        Utility.contentBlockClick(mContext);
                    }else {
                        if (mSectionClickListener != null) {
                            mSectionClickListener.onSectionClick(getAdapterPosition());
                        }
                    }


                }
            });
        }

    }
    /**
     * Holds radio row views; its tag image is looked up by the vod_iv id.
     */
    private class RadioRowHolder extends RecyclerView.ViewHolder {
        private TextView title, modulationType, frequency, unit, itemID, stream, imageURL;
        private ImageView image, iv_type;
        private RelativeLayout lockRl;
        private LinearLayout parentLayout;


        private RadioRowHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            image = (ImageView) itemView.findViewById(R.id.image);
            modulationType = (TextView) itemView.findViewById(R.id.modulationType);
            frequency = (TextView) itemView.findViewById(R.id.frequency);
            unit = (TextView) itemView.findViewById(R.id.unit);
            itemID = (TextView) itemView.findViewById(R.id.itemID);
            stream = (TextView) itemView.findViewById(R.id.stream);
            imageURL = (TextView) itemView.findViewById(R.id.imageURL);
            lockRl = (RelativeLayout) itemView.findViewById(R.id.lock_rl);
            iv_type = (ImageView) itemView.findViewById(R.id.vod_iv);
            parentLayout = (LinearLayout) itemView.findViewById(R.id.parentLayout);

            // Radio clicks reach the listener whatever the blocked or lock state shown in the row.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSectionClickListener != null) {
                        mSectionClickListener.onSectionClick(getAdapterPosition());
                    }

                }
            });
        }

    }

}
