/*
 * Carries the body of the app update call: leagues, games, the ids in rgames, status, da, dt, and
 * maps of records, seasons, ranks, series records and numeric record data keyed by Long ids. It
 * also holds the wf ad waterfall lists and two flags. The class only exposes these fields; callers
 * apply them.
 */
package com.pelrorex.schedules.library.network.responses;

import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.League;

import java.util.List;
import java.util.Map;

public class AppUpdateResponse {

    private List<League> leagues;
    private List<Game> games;
    private List<Long> rgames;

    private String status;
    private String da;

    private String dt;

    private Map<Long, String> records;
    private Map<Long, String> seasons;
    private Map<Long, Integer> ranks;
    private Map<Long, Map<String, String>> series_records;
    private Map<Long, Map<String, Float>> record_data;
    private Map<String, Map<Integer, List<String>>> wf;

    /**
     * Primitive flags, so each reads false when it is never set.
     */
    private boolean goog;
    private boolean fbmv;

    public String getStatus() {
        return status;
    }

    public List<Game> getGames() {
        return games;
    }

    public boolean canShowHiddenFeatures() {
        return goog;
    }

    /**
     * Reads key 'main' from wf, and getBannerAdWaterfalls reads 'def'. Each returns null when its
     * key is missing, and both dereference wf directly, so wf must be present.
     */
    public Map<Integer, List<String>> getAllAdWaterfalls() {
        return wf.get("main");
    }

    public Map<Integer, List<String>> getBannerAdWaterfalls() {
        return wf.get("def");
    }

    public String getDefaultAd() {
        return da;
    }

    public String getServerTime() {
        return dt;
    }

    public Map<Long, String> getSeasons() {
        return seasons;
    }

    public Map<Long, String> getRecords() {
        return records;
    }

    public Map<Long, Integer> getRanks() {
        return ranks;
    }

    public List<League> getLeagues() {
        return leagues;
    }

    public List<Long> getGameIdsToRemove() {
        return rgames;
    }

    public Map<Long, Map<String, Float>> getRecordData() {
        return record_data;
    }

    public Map<Long, Map<String, String>> getSeriesRecords() {
        return series_records;
    }

    public boolean useLargeNativeAds() {
        return fbmv;
    }
}
