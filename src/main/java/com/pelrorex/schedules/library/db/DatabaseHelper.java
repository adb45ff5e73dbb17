/*
 * Single SQLite database for leagues, conferences, divisions, teams, games, favorites and alarms.
 * Each object is stored as JSON by a Gson derived from the shared mapper, with cached and nested
 * fields left out. Links between objects and the fields that queries filter on sit in separate
 * columns that the callers fill. put replaces rows by key; query and queryOne turn json columns
 * back into objects; queryIds reads a first column of numbers.
 */
package com.pelrorex.schedules.library.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.pelrorex.schedules.library.SportsApp;
import com.pelrorex.schedules.library.util.JsonHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The app's own database. Each row holds the object as JSON plus the columns the queries use;
 * links between objects (a team's league, a league's conferences, ...) live in those columns,
 * not in the JSON.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String NAME = "schedules.db";
    /**
     * Raising VERSION triggers onUpgrade, which deletes all stored data.
     */
    private static final int VERSION = 1;

    /** Cached or nested fields kept out of the stored JSON. */
    private static final Set<String> NOT_STORED = new HashSet<>(Arrays.asList(
            "Game.league", "Team.league", "Team.favorite", "Team.colorRes", "Team.logoRes",
            "League.conferences", "Conference.divisions", "Conference.teams", "Division.teams"));

    private static DatabaseHelper instance;
    /**
     * Built lazily in getGson under the class lock and shared by all reads and writes.
     */
    private static Gson gson;

    public static synchronized DatabaseHelper getInstance() {
        if (instance == null) {
            instance = new DatabaseHelper();
        }
        return instance;
    }

    private DatabaseHelper() {
        // The database is opened with the application instance as its context, so that instance
        // must exist before the first getInstance call.
        super(SportsApp.getInstance(), NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE leagues (id INTEGER PRIMARY KEY, sport TEXT, json TEXT)");
        db.execSQL("CREATE TABLE conferences (id INTEGER PRIMARY KEY, league_id INTEGER, json TEXT)");
        db.execSQL("CREATE TABLE divisions (id INTEGER PRIMARY KEY, conference_id INTEGER, league_id INTEGER, json TEXT)");
        // The teams table carries its league, conference and division ids, rank and temporary flag
        // as columns, because those fields are what the queries filter and delete on.
        db.execSQL("CREATE TABLE teams (id INTEGER PRIMARY KEY, league_id INTEGER, conference_id INTEGER,"
                + " division_id INTEGER, rank INTEGER, temporary INTEGER, json TEXT)");
        db.execSQL("CREATE TABLE games (id INTEGER PRIMARY KEY, league_id INTEGER, home_id INTEGER,"
                + " away_id INTEGER, start INTEGER, week TEXT, json TEXT)");
        // The index on start serves the date-range queries on games.
        db.execSQL("CREATE INDEX games_start ON games (start)");
        // Favorites use a composite key, so marking the same type and id twice keeps a single row.
        db.execSQL("CREATE TABLE favorites (type TEXT, id INTEGER, PRIMARY KEY (type, id))");
        db.execSQL("CREATE TABLE alarms (id TEXT PRIMARY KEY, json TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every table is dropped whatever the old and new versions are, including favorites and
        // alarms, and then the tables are rebuilt empty.
        for (String table : new String[]{"leagues", "conferences", "divisions", "teams", "games", "favorites", "alarms"}) {
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        onCreate(db);
    }

    public static synchronized Gson getGson() {
        if (gson == null) {
            // Built from the shared mapper, so it keeps that mapper's settings and adds only the
            // field exclusions.
            gson = JsonHelper.getInstance().getMapper().newBuilder()
                    .setExclusionStrategies(new ExclusionStrategy() {
                        @Override
                        public boolean shouldSkipField(FieldAttributes f) {
                            // For example, the favorite field declared in Team gives
                            // "Team.favorite", which is in NOT_STORED, so it is never written.
                            return NOT_STORED.contains(f.getDeclaringClass().getSimpleName() + "." + f.getName());
                        }

                        @Override
                        public boolean shouldSkipClass(Class<?> clazz) {
                            return false;
                        }
                    })
                    .create();
        }
        return gson;
    }

    /**
     * Writes the row, replacing one with the same key. values holds the query columns; the object
     * itself goes in json.
     */
    public void put(String table, ContentValues values, Object object) {
        // The caller's ContentValues is changed here, since the json column is added to it.
        values.put("json", getGson().toJson(object));
        // On a key conflict the old row is replaced, so every column of the new row must be in
        // values; a column left out is not kept from the old row.
        getWritableDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Reads the objects of the json column of the rows the query returns, in order.
     */
    public <T> List<T> query(Class<T> type, String sql, String... args) {
        List<T> result = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery(sql, args);
        try {
            // A query that does not select a json column throws IllegalArgumentException.
            int column = cursor.getColumnIndexOrThrow("json");
            while (cursor.moveToNext()) {
                result.add(getGson().fromJson(cursor.getString(column), type));
            }
        } finally {
            // The cursor is closed even if parsing throws.
            cursor.close();
        }
        return result;
    }

    public <T> T queryOne(Class<T> type, String sql, String... args) {
        List<T> result = query(type, sql, args);
        // Returns null when there are no rows, and the first row when there are several.
        return result.isEmpty() ? null : result.get(0);
    }

    /**
     * The first column of each row, as numbers.
     */
    public List<Long> queryIds(String sql, String... args) {
        List<Long> result = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                // Only column 0 is read, so the query must put the id first.
                result.add(cursor.getLong(0));
            }
        } finally {
            cursor.close();
        }
        return result;
    }
}
