// Stands in for the weather app's provider (content://com.rlk.weathers.GET_WEATHER) on a phone where nothing is stored yet.
package host.providers;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * One in-memory table of weather rows, empty until a caller inserts. Its columns are those of the
 * app's WeatherInfo; a column a caller writes or asks for that the table lacks is added.
 */
public class WeatherHostProvider extends ContentProvider {
    public static final String AUTHORITY = "com.rlk.weathers.GET_WEATHER";
    private final Set<String> columns = new HashSet<>(Arrays.asList(("_id weatherId weatherName iconId minTemperature"
            + " maxTemperature temperature unitC cityId cityName fetchTime date").split(" ")));
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // Passing null gives an in-memory database, so stored rows last only as long as this
        // provider's process.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE weather (_id INTEGER PRIMARY KEY AUTOINCREMENT, weatherId INTEGER, weatherName TEXT, iconId INTEGER,"
                + " minTemperature INTEGER, maxTemperature INTEGER, temperature INTEGER, unitC INTEGER, cityId TEXT, cityName TEXT,"
                + " fetchTime INTEGER, date TEXT)");
        return true;
    }

    private synchronized void addColumns(Iterable<String> names) {
        for (String name : names) {
            // Only names made wholly of word characters are added, so a projection item such as
            // count(*) goes to the query unchanged; added columns get no declared type.
            if (name.matches("\\w+") && columns.add(name)) db.execSQL("ALTER TABLE weather ADD COLUMN " + name);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (projection != null) addColumns(Arrays.asList(projection));
        Cursor c = db.query("weather", projection, selection, selectionArgs, null, null, sortOrder);
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        addColumns(values.keySet());
        long id = db.insertOrThrow("weather", null, values);
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        addColumns(values.keySet());
        int count = db.update("weather", values, selection, selectionArgs);
        if (count > 0) getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = db.delete("weather", selection, selectionArgs);
        if (count > 0) getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
