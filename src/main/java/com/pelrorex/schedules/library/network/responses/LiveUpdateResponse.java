/*
 * Carries the body of the live update call: games, status, dt and the same per-id record, series
 * record and record data maps as the app update response. Its fields are public and also have
 * getters, except dt, which only getServerTime returns.
 */
package com.pelrorex.schedules.library.network.responses;

import com.pelrorex.schedules.library.model.Game;

import java.util.List;
import java.util.Map;

public class LiveUpdateResponse {

    public List<Game> games;

    public String status;

    public Map<Long, String> records;

    public Map<Long, Map<String, String>> series_records;
    public Map<Long, Map<String, Float>> record_data;

    private String dt;

    public String getStatus() {
        return status;
    }

    public List<Game> getGames() {
        return games;
    }

    public Map<Long, String> getRecords() {
        return records;
    }

    public Map<Long, Map<String, Float>> getRecordData() {
        return record_data;
    }

    public Map<Long, Map<String, String>> getSeriesRecords() {
        return series_records;
    }

    public String getServerTime() {
        return dt;
    }
}
