/*
 * Checks SQLiteDB's item-detail cache. A model stored under an id and a type reads back with its
 * fields, another type under the same id reads null, and a row with type AVAILABLE_CHANNELS and an
 * empty id is what getAvailableChannels returns. setUp waits for the app's start-up work on the
 * AsyncTask serial executor before opening the database, and tearDown closes it after every test.
 */
package normelix.tv2u.com.karaoke2u.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.AsyncTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.FutureTask;

import normelix.tv2u.com.karaoke2u.models.available_channels.AvailableChannelsModel;

@RunWith(RobolectricTestRunner.class)
public class SQLiteDBTest {

    private SQLiteDB db;

    @Before
    public void setUp() throws Exception {
        // MyApp creates this database on its start-up AsyncTask; begin after it, as a screen does.
        FutureTask<Void> started = new FutureTask<>(() -> null);
        // The serial executor runs tasks one at a time in order, so this no-op finishes only after
        // everything queued before it; get() blocks until then.
        AsyncTask.SERIAL_EXECUTOR.execute(started);
        started.get();
        db = new SQLiteDB(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Closed after each test so the next test's instance opens its own connection.
        db.close();
    }

    private static AvailableChannelsModel model(String status, String type) {
        AvailableChannelsModel model = new AvailableChannelsModel();
        model.setStatus(status);
        model.setType(type);
        return model;
    }

    @Test
    public void storedRowReadsBackAsItsModel() {
        db.addItemDetail(new ItemDetailDAO("7", "movie", model("OK", "list")));

        AvailableChannelsModel read = db.getItemDetail("7", "movie", AvailableChannelsModel.class);
        assertEquals("OK", read.getStatus());
        assertEquals("list", read.getType());
        // The same id under another type is a miss.
        assertNull(db.getItemDetail("7", "Series", AvailableChannelsModel.class));
        // Nothing is stored under AVAILABLE_CHANNELS yet, so this reads null.
        assertNull(db.getAvailableChannels());

        // An empty id with type AVAILABLE_CHANNELS is the row that getAvailableChannels reads.
        db.addItemDetail(new ItemDetailDAO("", "AVAILABLE_CHANNELS", model("OK", "channels")));
        assertEquals("channels", db.getAvailableChannels().getType());
    }
}
