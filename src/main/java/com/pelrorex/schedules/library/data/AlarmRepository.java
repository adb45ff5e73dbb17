/*
 * Keeps alarm settings in the alarms table, with the compound id as the text primary key and the
 * Alarm as JSON, through DatabaseHelper. Reads build a fresh map from every row, saves replace any
 * row with the same key, and deletes work by compound id. Only clearAll also empties the alarm map
 * cached in AppState; the other methods leave that cache as it is.
 */
package com.pelrorex.schedules.library.data;

import android.content.ContentValues;

import com.pelrorex.schedules.library.AppState;
import com.pelrorex.schedules.library.db.DatabaseHelper;
import com.pelrorex.schedules.library.model.Alarm;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stored alarm settings, keyed by compound id ("game_<id>", "team_<id>").
 */
public class AlarmRepository {

    /**
     * A lazily created singleton, guarded by the synchronized getInstance.
     */
    private static AlarmRepository instance;

    public static synchronized AlarmRepository getInstance() {
        if (instance == null) {
            instance = new AlarmRepository();
        }
        return instance;
    }

    public Map<String, Alarm> getAlarms() {
        // A new map is built on each call from the stored rows; if two rows gave the same compound
        // id, the later one would win.
        Map<String, Alarm> alarms = new HashMap<>();
        for (Alarm alarm : DatabaseHelper.getInstance().query(Alarm.class, "SELECT json FROM alarms")) {
            alarms.put(alarm.getCompoundId(), alarm);
        }
        return alarms;
    }

    public void save(Alarm alarm) {
        ContentValues values = new ContentValues();
        // The compound id is the table's key, so saving an alarm with an existing id replaces that
        // row.
        values.put("id", alarm.getCompoundId());
        DatabaseHelper.getInstance().put("alarms", values, alarm);
    }

    public void delete(String compoundId) {
        DatabaseHelper.getInstance().getWritableDatabase().delete("alarms", "id = ?", new String[]{compoundId});
    }

    public void deleteAll(List<String> compoundIds) {
        for (String compoundId : compoundIds) {
            // Each id runs as its own delete statement; an id with no row deletes nothing.
            delete(compoundId);
        }
    }

    /**
     * Removes every stored alarm, and the cached ones with them.
     */
    public void clearAll() {
        DatabaseHelper.getInstance().getWritableDatabase().delete("alarms", null, null);
        // The database is emptied first, then the in-memory alarms in AppState, so the cache does
        // not keep alarms that are no longer stored.
        AppState.getInstance().getAlarms().clear();
    }
}
