/*
 * Gives access to a SQLite file named meeting.db at a fixed path in the app's data directory. The
 * file is copied from the app's assets rather than built by onCreate. CreateDB copies the asset
 * only when the file cannot be opened, and a failed copy surfaces as a Toast. Open must run before
 * insert, getMeeting, DeleteMetting or update, because they all use the handle it stores, and
 * close releases that handle. Rows in the meeting table are matched by their idm column.
 */
package com.jallerio.savemeetingid.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class HelperSql extends SQLiteOpenHelper {

    public static String DB_NAME = "meeting.db";

    private SQLiteDatabase mSqLiteDatabase;
    private Context mContext;

    public static final String DB_PATH = "/data/data/com.jallerio.savemeetingid/";

    public HelperSql(Context context) {
        super(context, DB_NAME, null, 1);
        this.mContext = context;
    }

    /**
     * Streams the asset in 1024-byte chunks. read returns -1 at end of stream, which ends the
     * loop.
     */
    private void CopyDB() {
        try {
            InputStream inputStream = mContext.getAssets().open(DB_NAME);
            OutputStream outputStream = new FileOutputStream(DB_PATH + DB_NAME);
            byte[] buffer = new byte[1024];
            int lengh = 0;
            while ((lengh = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, lengh);
            }
            inputStream.close();
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
            // CreateDB shows this, so a failed first-run copy is not silent.
            throw new SQLException(e.toString(), e);
        }

    }

    /**
     * Left empty because the schema comes whole from the copied file. Handles from Open never pass
     * through this helper's version check.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * Opens the file directly rather than through getWritableDatabase, so onCreate and onUpgrade
     * never run for this handle. The file must already exist, which CreateDB arranges.
     */
    public void Open() {
        mSqLiteDatabase = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
    }

    /**
     * Closes the handle that Open() made as well as the helper's own.
     */
    @Override
    public synchronized void close() {
        if (mSqLiteDatabase != null) {
            mSqLiteDatabase.close();
        }
        super.close();
    }

    /**
     * An open that throws SQLException counts as absent. A successful open is closed at once and
     * counts as present.
     */
    private boolean IsExiste() {
        SQLiteDatabase checkdb = null;
        try {
            checkdb = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READONLY);
        } catch (SQLException e) {
        }
        if (checkdb != null) {
            checkdb.close();
        }
        return checkdb != null;
    }

    public void CreateDB() {
        try {
            if (IsExiste()) {
                //do nothing- database already exist
            } else {
                // Copy the bundled database from the assets
                CopyDB();
            }
        } catch (SQLException e) {

            Toast.makeText(mContext, "Error" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the new row id from SQLiteDatabase.insert, or -1 if the insert fails.
     */
    public long insert(String appname, String id_meet, String pass, String prof, String material, int pic_card, String note) {
        ContentValues values = new ContentValues();
        values.put("appname", appname);
        values.put("id_meet", id_meet);
        values.put("pass", pass);
        values.put("prof", prof);
        values.put("material", material);
        values.put("pic_card", pic_card);
        values.put("note", note);
        return mSqLiteDatabase.insert("meeting", null, values);
    }

    /**
     * The caller owns the cursor and must close it before calling close() on this helper.
     */
    public Cursor getMeeting() {
        return mSqLiteDatabase.rawQuery("select * from meeting", null);
    }

    /**
     * Deletes the row whose idm matches; if none matches, nothing is deleted.
     */
    public void DeleteMetting(int idm) {
        mSqLiteDatabase.execSQL("delete from meeting where idm=" + idm);
    }

    public void update(String appname, String id_meet, String pass, String prof, String material, int pic_card, String note, int idm) {
        ContentValues values = new ContentValues();
        values.put("appname", appname);
        values.put("id_meet", id_meet);
        values.put("pass", pass);
        values.put("prof", prof);
        values.put("material", material);
        values.put("pic_card", pic_card);
        values.put("note", note);
        // Overwrites all seven columns of the row whose idm matches; if none matches, nothing
        // changes.
        mSqLiteDatabase.update("meeting", values, "idm=" + idm, null);
    }


}
