/*
 * Creates the log table that SQLiteDB reads and writes, holding an autoincrement id, a creation
 * time, a URL and content. onCreate runs CREATE_TABLE only when the database file is first
 * created; onUpgrade does nothing, so raising the version leaves the schema as it is.
 */
package cn.elvator.sdk.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class OpenHelper extends SQLiteOpenHelper {

    public static final String CREATE_TABLE = "create table log (" +
            "logid integer primary key autoincrement, " +
            "create_at text, " +
            "url text, " +
            "log_content text)";


    public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
