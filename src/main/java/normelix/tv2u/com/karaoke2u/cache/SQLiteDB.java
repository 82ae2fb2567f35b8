package normelix.tv2u.com.karaoke2u.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;

import normelix.tv2u.com.karaoke2u.models.available_channels.AvailableChannelsModel;

/**
 * Local cache of detail responses (series, radio, the available channels list), one row per item
 * ID and type, holding the response as JSON. Rows are read back into the model class the caller
 * names; clearCache empties the table.
 */
public class SQLiteDB extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "item_detail_cache.db";
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_ITEM_DETAIL = "item_detail";
    private static final String COLUMN_ITEM_ID = "item_id";
    private static final String COLUMN_TYPE = "type";
    private static final String COLUMN_JSON = "json";

    /**
     * The available channels list is stored under this type with an empty item ID.
     */
    private static final String TYPE_AVAILABLE_CHANNELS = "AVAILABLE_CHANNELS";

    /**
     * Both key columns are matched, so one item ID can hold a separate row for each type.
     */
    private static final String WHERE_ITEM = COLUMN_ITEM_ID + " = ? AND " + COLUMN_TYPE + " = ?";

    public SQLiteDB(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The composite primary key on (item ID, type) lets CONFLICT_REPLACE in addItemDetail
        // overwrite a row instead of adding a second one for the same item and type.
        db.execSQL("CREATE TABLE " + TABLE_ITEM_DETAIL + " ("
                + COLUMN_ITEM_ID + " TEXT NOT NULL, "
                + COLUMN_TYPE + " TEXT NOT NULL, "
                + COLUMN_JSON + " TEXT, "
                + "PRIMARY KEY (" + COLUMN_ITEM_ID + ", " + COLUMN_TYPE + "))");
    }

    /**
     * The table only holds cached responses, so an upgrade starts it afresh.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ITEM_DETAIL);
        onCreate(db);
    }

    /**
     * Stores the row; a row with the same item ID and type is replaced.
     */
    public void addItemDetail(ItemDetailDAO itemDetail) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_ITEM_ID, itemDetail.getItemId());
        values.put(COLUMN_TYPE, itemDetail.getType());
        values.put(COLUMN_JSON, itemDetail.getJson());
        // CONFLICT_REPLACE deletes the clashing row and inserts this one, so the stored JSON is
        // always the latest written.
        getWritableDatabase().insertWithOnConflict(TABLE_ITEM_DETAIL, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Rewrites the JSON of an existing row; nothing is stored when the item is not cached.
     */
    public void updateItemDetail(ItemDetailDAO itemDetail) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_JSON, itemDetail.getJson());
        // When no row matches, zero rows change and nothing is inserted.
        getWritableDatabase().update(TABLE_ITEM_DETAIL, values, WHERE_ITEM,
                new String[]{itemDetail.getItemId(), itemDetail.getType()});
    }

    /**
     * Deletes the row with the item ID and type of the given row; its model is not looked at.
     */
    public void deleteItem(ItemDetailDAO itemDetail) {
        getWritableDatabase().delete(TABLE_ITEM_DETAIL, WHERE_ITEM,
                new String[]{itemDetail.getItemId(), itemDetail.getType()});
    }

    /**
     * Returns the cached response of the item parsed as modelClass, or null when the item is not
     * cached.
     */
    public <T> T getItemDetail(String itemId, String type, Class<T> modelClass) {
        String json = null;
        Cursor cursor = getReadableDatabase().query(TABLE_ITEM_DETAIL, new String[]{COLUMN_JSON}, WHERE_ITEM,
                new String[]{itemId, type}, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                // Only the first row is read; the primary key allows at most one match.
                json = cursor.getString(0);
            }
        } finally {
            cursor.close();
        }
        // json is null both when no row matches and when the column holds SQL NULL. A stored
        // "null" string reaches Gson, which also returns null.
        if (json == null) {
            return null;
        }
        return new Gson().fromJson(json, modelClass);
    }

    /**
     * The cached available channels list, or null when none is stored.
     */
    public AvailableChannelsModel getAvailableChannels() {
        // The list's key is an empty item ID with this type, so code that stores the list must use
        // the same pair or this lookup finds nothing.
        return getItemDetail("", TYPE_AVAILABLE_CHANNELS, AvailableChannelsModel.class);
    }

    public boolean isRecordExists(String itemId, String type) {
        // Counts the matching rows without reading their JSON.
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE_ITEM_DETAIL, WHERE_ITEM,
                new String[]{itemId, type}) > 0;
    }

    /**
     * Deletes every cached row.
     */
    public void clearCache() {
        // A null where clause deletes every row; the table itself stays.
        getWritableDatabase().delete(TABLE_ITEM_DETAIL, null, null);
    }
}
