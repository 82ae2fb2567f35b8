package normelix.tv2u.com.karaoke2u.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import normelix.tv2u.com.karaoke2u.epg.EPGDataImpl;
import normelix.tv2u.com.karaoke2u.models.epg_program.Item;
import normelix.tv2u.com.karaoke2u.utils.Utility;

@RunWith(RobolectricTestRunner.class)
public class EPGTest {

    private static final long T0 = 1_800_000_000_000L;
    private static final long MIN = 60_000L;

    private final Object[] tapped = new Object[4];

    @Test
    public void aTapReportsTheProgrammeOnAirAtTheTimeUnderIt() {
        // Channel 0 starts its guide half an hour after channel 1: the grid starts at channel 1's.
        List<Item> channels = new Gson().fromJson("["
                + channel("A", T0 + 30 * MIN, new long[]{30, 60}, new long[]{60, 90})
                + "," + channel("B", T0, new long[]{0, 45}, new long[]{45, 90}) + "]", new TypeToken<List<Item>>() { }.getType());
        EPG epg = new EPG(RuntimeEnvironment.getApplication());
        epg.setEpgProgramClickListener((program, view, programPosition, channelPosition) -> {
            tapped[0] = program.getTitle();
            tapped[1] = view;
            tapped[2] = programPosition;
            tapped[3] = channelPosition;
        });
        epg.layout(0, 0, 1000, 400);
        epg.setEPGData(new EPGDataImpl(channels, new ArrayList<>()));

        tapAt(epg, T0 + 44 * MIN, 1);
        assertTap("B 1", epg, 0, 1);
        tapAt(epg, T0 + 45 * MIN, 1);
        assertTap("B 2", epg, 1, 1);
        tapAt(epg, T0 + 59 * MIN, 0);
        assertTap("A 1", epg, 0, 0);

        // channel 0 has no programme before its guide starts
        tapped[0] = null;
        tapAt(epg, T0 + 15 * MIN, 0);
        assertNull(tapped[0]);
    }

    private void assertTap(String title, EPG epg, int programPosition, int channelPosition) {
        assertEquals(title, tapped[0]);
        assertEquals(epg, tapped[1]);
        assertEquals(programPosition, tapped[2]);
        assertEquals(channelPosition, tapped[3]);
    }

    /** Taps the grid at time t in the row of channel: x = channel column + convertMiliToPixel(t - start). */
    private static void tapAt(EPG epg, long t, int channel) {
        float density = epg.getResources().getDisplayMetrics().density;
        float x = 80 * density + Utility.convertMiliToPixel(epg.getContext(), t - T0) - epg.getScrollX();
        float y = 32 * density + channel * 58 * density + 10 * density - epg.getScrollY();
        long now = SystemClock.uptimeMillis();
        epg.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        epg.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static String channel(String name, long epgStart, long[]... programmes) {
        StringBuilder json = new StringBuilder("{\"ItemID\":\"" + name + "\",\"Title\":\"" + name + "\",\"ChannelNo\":\"1\",\"EPGStartTime\":\""
                + epgStart + "\",\"EPGEndTime\":\"" + (T0 + 90 * MIN) + "\",\"Programs\":[");
        for (int i = 0; i < programmes.length; i++) {
            json.append(i > 0 ? "," : "").append("{\"ProgramID\":\"").append(name).append(i).append("\",\"Title\":\"").append(name).append(' ').append(i + 1)
                    .append("\",\"StartTime\":\"").append(T0 + programmes[i][0] * MIN).append("\",\"EndTime\":\"").append(T0 + programmes[i][1] * MIN).append("\"}");
        }
        return json.append("]}").toString();
    }
}
