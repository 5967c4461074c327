/*
 * Each method opens the database, creating the table if it is absent, runs one statement and
 * closes the database again. Both methods are static synchronized, so they never overlap.
 */
package com.ellelix.zcgamesdk.plugin.model.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ellelix.zcgamesdk.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * The accounts that signed in on this device, in the SDK's local database: one row per account,
 * newest first.
 */
public class ZCSDKRepository {
    private static SQLiteDatabase open() {
        SQLiteDatabase db = Util.context.openOrCreateDatabase("zcsdk.db", Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS logged_user (account TEXT PRIMARY KEY, password TEXT, userid TEXT, game_id TEXT, app_name TEXT, login_time INTEGER)");
        return db;
    }

    public static synchronized void insertLoggedUser(LoggedUser user) {
        ContentValues values = new ContentValues();
        values.put("account", user.account);
        values.put("password", user.password);
        values.put("userid", user.userid);
        values.put("game_id", user.gameId);
        values.put("app_name", user.appName);
        values.put("login_time", System.currentTimeMillis());
        // Util.context must already be set through ZCProxy.attachBaseContext.
        try (SQLiteDatabase db = open()) {
            // CONFLICT_REPLACE swaps an existing row for the same account with the new one, which
            // refreshes login_time so that account sorts first.
            db.insertWithOnConflict("logged_user", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    public static synchronized List<LoggedUser> queryLoggedUsers() {
        List<LoggedUser> users = new ArrayList<>();
        try (SQLiteDatabase db = open();
             Cursor c = db.rawQuery("SELECT account, password, userid, game_id, app_name FROM logged_user ORDER BY login_time DESC, rowid DESC", null)) {
            while (c.moveToNext()) {
                users.add(new LoggedUser(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4)));
            }
        }
        // When no account is saved, the list is empty rather than null.
        return users;
    }
}
