package normelix.tv2u.com.karaoke2u.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import normelix.tv2u.com.karaoke2u.models.available_channels.AvailableChannelsModel;

@RunWith(RobolectricTestRunner.class)
public class SQLiteDBTest {

    private SQLiteDB db;

    @Before
    public void setUp() {
        db = new SQLiteDB(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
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
        assertNull(db.getItemDetail("7", "Series", AvailableChannelsModel.class));
        assertNull(db.getAvailableChannels());

        db.addItemDetail(new ItemDetailDAO("", "AVAILABLE_CHANNELS", model("OK", "channels")));
        assertEquals("channels", db.getAvailableChannels().getType());
    }

    @Test
    public void secondAddWithSameIdAndTypeReplacesTheFirst() {
        db.addItemDetail(new ItemDetailDAO("7", "movie", model("OK", "first")));
        db.addItemDetail(new ItemDetailDAO("7", "movie", model("OK", "second")));

        assertEquals("second", db.getItemDetail("7", "movie", AvailableChannelsModel.class).getType());
    }

    @Test
    public void updateRewritesAnExistingRowAndInsertsNoMissingOne() {
        db.updateItemDetail(new ItemDetailDAO("7", "movie", model("OK", "new")));
        assertFalse(db.isRecordExists("7", "movie"));

        db.addItemDetail(new ItemDetailDAO("7", "movie", model("OK", "old")));
        db.updateItemDetail(new ItemDetailDAO("7", "movie", model("OK", "new")));
        assertEquals("new", db.getItemDetail("7", "movie", AvailableChannelsModel.class).getType());
    }

    @Test
    public void deleteRemovesOnlyTheRowWithThatIdAndType() {
        db.addItemDetail(new ItemDetailDAO("7", "movie", model("OK", "a")));
        db.addItemDetail(new ItemDetailDAO("7", "Series", model("OK", "b")));
        db.addItemDetail(new ItemDetailDAO("8", "movie", model("OK", "c")));

        db.deleteItem(new ItemDetailDAO("7", "movie", null));

        assertFalse(db.isRecordExists("7", "movie"));
        assertTrue(db.isRecordExists("7", "Series"));
        assertTrue(db.isRecordExists("8", "movie"));
    }

    @Test
    public void clearCacheDeletesEveryRow() {
        db.addItemDetail(new ItemDetailDAO("7", "movie", model("OK", "a")));
        db.addItemDetail(new ItemDetailDAO("", "AVAILABLE_CHANNELS", model("OK", "b")));

        db.clearCache();

        assertFalse(db.isRecordExists("7", "movie"));
        assertNull(db.getAvailableChannels());
    }
}
