/*
 * Room database of the History table at schema version 1, shared through getInstance and used
 * through historyDAO.
 */
package com.weldatro.image.search.searchbyvoice.searchbyimage.HistoryDatabase;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

@Database(entities = {History.class}, version = 1, exportSchema = false)
public abstract class HistoryDB extends RoomDatabase {
    private static HistoryDB instance;

    public abstract HistoryDAO historyDAO();

    /**
     * Builds the database file once; every later call gets the same instance.
     */
    public static synchronized HistoryDB getInstance(Context context) {
        // synchronized keeps two threads' first calls from building two databases, and only the
        // application context is kept, so the shared instance holds no Activity.
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), HistoryDB.class, "history_db").build();
        }
        return instance;
    }
}
