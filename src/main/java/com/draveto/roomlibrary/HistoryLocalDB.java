/*
 * Room database over the category and history tables, kept open once per database file for the
 * life of the process: the no-argument getInstance gives the main file, the other takes any file
 * name.
 */
package com.draveto.roomlibrary;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.blankj.utilcode.util.Utils;
import com.draveto.roomlibrary.entity.Category;

import java.util.HashMap;
import java.util.Map;

import app.db.dao.CategoryDao;
import app.db.dao.HistoryDao;
import app.history.entity.HistoryRecord;

@Database(entities = {Category.class, HistoryRecord.class}, version = 1, exportSchema = false)
public abstract class HistoryLocalDB extends RoomDatabase {

    /** The main database, copied from the assets by DataPrep. */
    public static final String DB_NAME = "history.db";

    /** Open databases by file path: the main one and the per-category files. */
    private static final Map<String, HistoryLocalDB> INSTANCES = new HashMap<>();

    public static HistoryLocalDB getInstance() {
        return getInstance(DB_NAME);
    }

    // Synchronized so concurrent callers for one file share one instance; the cache is keyed by
    // full path while Room receives the bare name, which it resolves to that same path.
    public static synchronized HistoryLocalDB getInstance(String dbFileName) {
        String path = Utils.getApp().getDatabasePath(dbFileName).getPath();
        HistoryLocalDB db = INSTANCES.get(path);
        if (db == null) {
            db = Room.databaseBuilder(Utils.getApp(), HistoryLocalDB.class, dbFileName)
                    .allowMainThreadQueries()
                    .build();
            INSTANCES.put(path, db);
        }
        return db;
    }

    public abstract HistoryDao getHistoryDao();

    public abstract CategoryDao getCategoryDao();
}
