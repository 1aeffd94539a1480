/*
 * Wraps a SQLiteOpenHelper for a fixed database name at schema version 3. open() creates the
 * helper on its first call and returns this so calls can be chained, and close() closes the
 * helper. The create and upgrade callbacks are empty, so this helper defines no tables.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ShopDatabase {
    public final Context context;
    public ShopDbOpenHelper helper;

    public ShopDatabase(Context context) {
        this.context = context;
    }

    public void close() {
        // open() must come first: helper stays null until then, so close() alone throws
        // NullPointerException.
        helper.close();
    }

    public ShopDatabase open() {
        // Later calls reuse the same helper; SQLiteOpenHelper does not open the file until a
        // readable or writable database is requested.
        if (helper == null)
            helper = new ShopDbOpenHelper(context);
        return this;
    }

    //Static Inner class to setup DB.
    public static class ShopDbOpenHelper extends SQLiteOpenHelper{

        public ShopDbOpenHelper(Context context){
            // The null factory selects the default cursor; version 3 is compared with the version
            // stored in the file to decide whether onUpgrade runs.
            super(context,"shop101_database",null,3);
        }
        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {
        }

        /**
         * The body is empty, so a version change updates only the stored version number and leaves
         * the schema as it was.
         */
        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1)
        {
        }

    }
}
