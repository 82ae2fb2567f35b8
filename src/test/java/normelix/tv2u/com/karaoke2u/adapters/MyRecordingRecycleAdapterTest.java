/*
 * Binds one row of MyRecordingRecycleAdapter from Sections parsed by Gson and checks that the
 * duration text is the recording's end time minus its start time, in minutes.
 */
package normelix.tv2u.com.karaoke2u.adapters;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.models.my_recordings.Section;

@RunWith(RobolectricTestRunner.class)
public class MyRecordingRecycleAdapterTest {

    @Test
    public void aRecordingShowsItsWholeLengthInMinutes() {
        Context context = RuntimeEnvironment.getApplication();
        Gson gson = new Gson();
        // StartTime 0 to EndTime 5400000 is 5,400,000 / 60,000 = 90 minutes, which gives the
        // expected "90 mins".
        Section recorded = gson.fromJson("{\"ItemsCount\": 1, \"Items\": [{\"Title\": \"Late Film\", \"StartTime\": \"0\","
                + " \"EndTime\": \"5400000\", \"ExpiryTime\": \"86400000\"}]}", Section.class);
        MyRecordingRecycleAdapter adapter = new MyRecordingRecycleAdapter(context,
                Arrays.asList(gson.fromJson("{}", Section.class), recorded), 1);
        // The view type comes from the adapter for position 0, so the matching row layout is
        // created.
        RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(context), adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        assertEquals("90 mins", ((TextView) row.itemView.findViewById(R.id.duration_tv)).getText().toString());
    }
}
