/*
 * Shows a swipeable pager of suggestion items for the series detail screen, using section data
 * held by the host activity. onCreate keeps the activity as the context. onCreateView then
 * inflates the layout, asks the host for its section list and, when at least one section exists,
 * passes the first section's items to an adapter and binds the circle indicator to the pager.
 */
package normelix.tv2u.com.karaoke2u.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.activities.SeriesDetailActivity;
import normelix.tv2u.com.karaoke2u.adapters.SeriesSuggestionDetailAdapter;
import normelix.tv2u.com.karaoke2u.custom.CircleIndicator;
import normelix.tv2u.com.karaoke2u.models.series_detail.Sections;

public class SuggestionFragment extends Fragment {

    protected ViewPager viewPager;
    protected CircleIndicator indicator;

    private List<Sections> sectionList;

    Context mContext;

    public SuggestionFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fragment lifecycle runs onCreate before onCreateView, so this context is set by the time
        // the adapter below receives it.
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_suggestion, container, false);

        viewPager = view.findViewById(R.id.suggestion_view_pager);
        indicator = view.findViewById(R.id.circular_pager_indicator);

        // The cast requires the fragment to be hosted by SeriesDetailActivity.
        sectionList = ((SeriesDetailActivity) getActivity()).getSections();
        // With a null or empty list the pager gets no adapter and the indicator stays unbound;
        // otherwise only the first section's items are shown.
        if (sectionList != null && sectionList.size() > 0) {
            SeriesSuggestionDetailAdapter adapter = new SeriesSuggestionDetailAdapter(mContext, sectionList.get(0).getItems(), false);
            viewPager.setAdapter(adapter);
            indicator.setViewPager(viewPager);
        }


        return view;
    }
}
