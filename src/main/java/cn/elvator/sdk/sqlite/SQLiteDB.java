/*
 * Lazily created singleton that opens the log database once and keeps one writable handle for its
 * lifetime. saveLog inserts rows, getLog reads every row into LogInfo objects, selectLogs fills
 * one LogInfo from the first row of a limited query, and deleteById removes a row by id. All of
 * them share the db handle opened in the constructor.
 */
package cn.elvator.sdk.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.elvator.sdk.entity.response.LogInfo;

import java.util.ArrayList;
import java.util.List;

public class SQLiteDB {

    OpenHelper dbHelper;
    private SQLiteDatabase db;

    private static SQLiteDB sqliteDB;

    public final static int VERSION = 1;

    public final static String DB_NAME = "ElvaTor_Sdk_SQLite";

    private SQLiteDB(Context context) {
        // Opening the writable database here runs OpenHelper.onCreate on first use, so the log
        // table exists before any other method touches db.
        dbHelper = new OpenHelper(context, DB_NAME, null, VERSION);
        db = dbHelper.getWritableDatabase();
    }

    /**
     * 单例模式
     */
    public synchronized static SQLiteDB getInstance(Context context) {
        // Only the first call's Context is used; later callers get the existing instance whatever
        // Context they pass.
        if (sqliteDB == null) {
            sqliteDB = new SQLiteDB(context);
        }
        return sqliteDB;
    }

    /**
     * 获取日志
     */
    public List<LogInfo> getLog() {
        List<LogInfo> list = new ArrayList<>();
        LogInfo logInfo;
        Cursor cursor = db.query("log", null, null, null, null, null, null);
        // moveToFirst returns false on an empty table, so an empty list is returned rather than
        // null.
        if (cursor.moveToFirst()) {
            do {
                logInfo = new LogInfo();
                logInfo.setLogId(cursor.getInt(cursor.getColumnIndex("logid")));
                logInfo.setCreate_at(cursor.getLong(cursor.getColumnIndex("create_at")));
                logInfo.setLogContent(cursor.getString(cursor.getColumnIndex("log_content")));
                logInfo.setUrl(cursor.getString(cursor.getColumnIndex("url")));
                list.add(logInfo);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }


    /**
     * 保存日志信息
     */
    public void saveLog(long create, String url, String content) {
        // Any exception is only printed and the insert result is not returned, so callers cannot
        // tell whether the row was stored.
        try {
            ContentValues values = new ContentValues();
            values.put("create_at", create);
            values.put("log_content", content);
            values.put("url", url);
            db.insert("log", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 删除日志
     */
    public int deleteById(int logId) {
        // An id of 0 returns -1 without touching the database; autoincrement ids start at 1, so 0
        // names no stored row. Otherwise the count of deleted rows is returned.
        if (logId == 0) {
            return -1;
        }
        return db.delete("log", "logid=?", new String[]{String.valueOf(logId)});
    }

    /**
     * Reads only the first row of the limited query, so limit 5 still yields one LogInfo; on an
     * empty table or limit 0 it returns a new LogInfo whose setters were never called.
     */
    public LogInfo selectLogs(int limit) {
        LogInfo logInfo = new LogInfo();
        Cursor cursor = db.rawQuery("select * from log limit ?", new String[]{limit + ""});
        if (cursor.moveToFirst()) {
            logInfo.setLogId(cursor.getInt(cursor.getColumnIndex("logid")));
            logInfo.setCreate_at(cursor.getLong(cursor.getColumnIndex("create_at")));
            logInfo.setLogContent(cursor.getString(cursor.getColumnIndex("log_content")));
            logInfo.setUrl(cursor.getString(cursor.getColumnIndex("url")));
        }
        cursor.close();
        return logInfo;
    }


}
