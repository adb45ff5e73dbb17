/*
 * Stand-in for the sports backend the app's network.ApiService talks to (GET /ping, /req/app,
 * /req/live, /req/game/{id}, /news). It reads its records (leagues with conferences, divisions and
 * teams; games with their details; removed games; news; the server's ad settings) from one data
 * file at start and computes every answer from them and the request: games changed since `since`,
 * removed games as `rgames`, games in progress, one game, news by league and teams, and the teams'
 * records from the finished games. Times in the file are relative to the server's clock.
 *
 * Alone, after a build: java -cp target/classes:<gson jar> com.pelrorex.backend.BackendServer [port [data file]];
 * tests and the start command call start(port) with the port of R.string.api_base_url.
 */
package com.pelrorex.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BackendServer {

    public static final int DEFAULT_PORT = 18741;
    public static final String DEFAULT_DATA = "stubs/backend-data.json";

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");
    private static final List<String> NOT_LIVE = Arrays.asList("completed", "cancelled", "postponed");

    private final JsonObject data;
    private final HttpServer server;
    /** team id -> {conference, division, league} of the team, from where the file nests it */
    private final Map<Long, long[]> teamPlaces = new HashMap<>();

    public static BackendServer start(int port) throws IOException {
        return start(port, new File(DEFAULT_DATA));
    }

    public static BackendServer start(int port, File dataFile) throws IOException {
        JsonObject data;
        try (Reader reader = new InputStreamReader(Files.newInputStream(dataFile.toPath()), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        return new BackendServer(port, data);
    }

    private BackendServer(int port, JsonObject data) throws IOException {
        this.data = data;
        for (JsonElement league : data.getAsJsonArray("leagues")) {
            long leagueId = league.getAsJsonObject().get("id").getAsLong();
            for (JsonElement c : array(league.getAsJsonObject(), "conferences")) {
                JsonObject conference = c.getAsJsonObject();
                long conferenceId = conference.get("id").getAsLong();
                for (JsonElement d : array(conference, "divisions")) {
                    for (JsonElement team : array(d.getAsJsonObject(), "teams")) {
                        teamPlaces.put(team.getAsJsonObject().get("id").getAsLong(),
                                new long[]{conferenceId, d.getAsJsonObject().get("id").getAsLong(), leagueId});
                    }
                }
                for (JsonElement team : array(conference, "teams")) {
                    teamPlaces.put(team.getAsJsonObject().get("id").getAsLong(), new long[]{conferenceId, 0, leagueId});
                }
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File file = new File(args.length > 1 ? args[1] : DEFAULT_DATA);
        start(port, file);
        System.out.println("Sports backend stand-in on http://127.0.0.1:" + port + "/ with " + file);
    }

    /*---------------------*/
    /* Requests            */
    /*---------------------*/

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        int status = 200;
        Object body;
        if (path.equals("/ping")) {
            body = status("ok");
        } else if (exchange.getRequestHeaders().getFirst("SPORTS") == null) {
            status = 401;
            body = status("missing SPORTS header");
        } else if (path.equals("/req/app")) {
            body = appUpdate(longParam(query.get("league_id")), query.get("since"));
        } else if (path.equals("/req/live")) {
            body = liveUpdate(longParam(query.get("league_id")));
        } else if (path.startsWith("/req/game/")) {
            body = game(Long.parseLong(path.substring("/req/game/".length())));
            if (body == null) {
                status = 404;
                body = status("no such game");
            }
        } else if (path.equals("/news")) {
            body = news(query.get("league"), query.get("teams"));
        } else {
            status = 404;
            body = status("not found");
        }
        byte[] bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseQuery(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return query;
    }

    private static Long longParam(String value) {
        return value == null || value.isEmpty() ? null : Long.valueOf(value);
    }

    private static JsonObject status(String status) {
        JsonObject object = new JsonObject();
        object.addProperty("status", status);
        return object;
    }

    /**
     * /req/app: the leagues, the games changed after since (all without since) and those in
     * progress, the games removed after since, the records, seasons and the server's settings.
     */
    private JsonObject appUpdate(Long leagueId, String since) {
        ZonedDateTime now = ZonedDateTime.now();
        OffsetDateTime after = since == null ? null : OffsetDateTime.parse(since);
        JsonObject answer = status("ok");
        JsonArray leagues = new JsonArray();
        for (JsonElement league : data.getAsJsonArray("leagues")) {
            if (leagueId == null || leagueId == league.getAsJsonObject().get("id").getAsLong()) {
                leagues.add(league(league.getAsJsonObject(), now));
            }
        }
        answer.add("leagues", leagues);
        JsonArray games = new JsonArray();
        for (JsonObject game : games(leagueId)) {
            if (after == null || changedAt(game, now).isAfter(after) || isLive(game, now)) {
                games.add(game(game, now));
            }
        }
        answer.add("games", games);
        JsonArray removed = new JsonArray();
        for (JsonElement r : array(data, "removed")) {
            JsonObject game = r.getAsJsonObject();
            if (after != null && (leagueId == null || leagueId == game.get("league_id").getAsLong())
                    && changedAt(game, now).isAfter(after)) {
                removed.add(game.get("id").getAsLong());
            }
        }
        answer.add("rgames", removed);
        addRecords(answer, leagueId, now);
        JsonObject seasons = new JsonObject();
        for (JsonElement league : leagues) {
            seasons.add(league.getAsJsonObject().get("id").getAsString(), league.getAsJsonObject().get("season"));
        }
        answer.add("seasons", seasons);
        JsonObject ranks = new JsonObject();
        for (JsonObject team : teams(leagueId)) {
            if (team.has("rank")) {
                ranks.add(team.get("id").getAsString(), team.get("rank"));
            }
        }
        answer.add("ranks", ranks);
        for (Map.Entry<String, JsonElement> setting : data.getAsJsonObject("settings").entrySet()) {
            answer.add(setting.getKey(), setting.getValue());
        }
        answer.addProperty("dt", now.format(TIME));
        return answer;
    }

    /**
     * /req/live: the games in progress with the records.
     */
    private JsonObject liveUpdate(Long leagueId) {
        ZonedDateTime now = ZonedDateTime.now();
        JsonObject answer = status("ok");
        JsonArray games = new JsonArray();
        for (JsonObject game : games(leagueId)) {
            if (isLive(game, now)) {
                games.add(game(game, now));
            }
        }
        answer.add("games", games);
        addRecords(answer, leagueId, now);
        answer.addProperty("dt", now.format(TIME));
        return answer;
    }

    private JsonObject game(long id) {
        for (JsonObject game : games(null)) {
            if (game.get("id").getAsLong() == id) {
                return game(game, ZonedDateTime.now());
            }
        }
        return null;
    }

    /**
     * /news: items of the league (by short name; "all_leagues" or none: all), and of the teams
     * (comma-separated short names) when given; newest first.
     */
    private JsonArray news(String league, String teams) {
        ZonedDateTime now = ZonedDateTime.now();
        List<String> wanted = teams == null || teams.isEmpty() ? null : Arrays.asList(teams.split(","));
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement n : array(data, "news")) {
            JsonObject item = n.getAsJsonObject();
            if (league != null && !"all_leagues".equals(league) && !league.equalsIgnoreCase(item.get("league").getAsString())) {
                continue;
            }
            if (wanted != null) {
                boolean match = false;
                for (JsonElement team : array(item, "teams")) {
                    match |= wanted.contains(team.getAsString());
                }
                if (!match) {
                    continue;
                }
            }
            items.add(item);
        }
        items.sort((a, b) -> Integer.compare(a.get("minutes_ago").getAsInt(), b.get("minutes_ago").getAsInt()));
        JsonArray answer = new JsonArray();
        for (JsonObject item : items) {
            JsonObject out = new JsonObject();
            for (String key : new String[]{"title", "summary", "link", "by", "image"}) {
                if (item.has(key)) {
                    out.add(key, item.get(key));
                }
            }
            out.addProperty("date", now.minusMinutes(item.get("minutes_ago").getAsLong()).format(TIME));
            answer.add(out);
        }
        return answer;
    }

    /*---------------------*/
    /* Records             */
    /*---------------------*/

    private List<JsonObject> games(Long leagueId) {
        List<JsonObject> games = new ArrayList<>();
        for (JsonElement g : data.getAsJsonArray("games")) {
            if (leagueId == null || leagueId == g.getAsJsonObject().get("league_id").getAsLong()) {
                games.add(g.getAsJsonObject());
            }
        }
        return games;
    }

    private List<JsonObject> teams(Long leagueId) {
        List<JsonObject> teams = new ArrayList<>();
        for (JsonElement league : data.getAsJsonArray("leagues")) {
            if (leagueId != null && leagueId != league.getAsJsonObject().get("id").getAsLong()) {
                continue;
            }
            for (JsonElement c : array(league.getAsJsonObject(), "conferences")) {
                for (JsonElement d : array(c.getAsJsonObject(), "divisions")) {
                    for (JsonElement team : array(d.getAsJsonObject(), "teams")) {
                        teams.add(team.getAsJsonObject());
                    }
                }
                for (JsonElement team : array(c.getAsJsonObject(), "teams")) {
                    teams.add(team.getAsJsonObject());
                }
            }
        }
        return teams;
    }

    private static JsonArray array(JsonObject object, String key) {
        return object.has(key) ? object.getAsJsonArray(key) : new JsonArray();
    }

    private static JsonObject league(JsonObject record, ZonedDateTime now) {
        JsonObject league = record.deepCopy();
        for (String key : new String[]{"preseason_start", "regular_season_start", "post_season_start", "post_season_end"}) {
            if (record.has(key)) {
                league.addProperty(key, now.toLocalDate().plusDays(record.get(key).getAsLong()).toString());
            }
        }
        return league;
    }

    /**
     * Start of a game: "day" days from today, at the local time "at", or "from_now" minutes from
     * now (on a 5-minute mark) kept within that day.
     */
    private static ZonedDateTime startOf(JsonObject game, ZonedDateTime now) {
        LocalDate day = now.toLocalDate().plusDays(game.has("day") ? game.get("day").getAsLong() : 0);
        if (game.has("at")) {
            return day.atTime(LocalTime.parse(game.get("at").getAsString())).atZone(now.getZone());
        }
        ZonedDateTime start = now.plusMinutes(game.has("from_now") ? game.get("from_now").getAsLong() : 0);
        // on a 5-minute mark, as schedules are
        start = start.truncatedTo(ChronoUnit.MINUTES).minusMinutes(start.getMinute() % 5);
        if (start.toLocalDate().isBefore(day)) {
            return day.atStartOfDay(now.getZone());
        } else if (start.toLocalDate().isAfter(day)) {
            return day.atTime(23, 59).atZone(now.getZone());
        }
        return start;
    }

    /**
     * When the record last changed: "changed" minutes from now (negative); without it, long ago.
     */
    private static OffsetDateTime changedAt(JsonObject record, ZonedDateTime now) {
        return (record.has("changed") ? now.plusMinutes(record.get("changed").getAsLong()) : now.minusYears(1)).toOffsetDateTime();
    }

    private static boolean isLive(JsonObject game, ZonedDateTime now) {
        String status = game.has("status") ? game.get("status").getAsString() : "scheduled";
        return !NOT_LIVE.contains(status) && game.has("in_progress_status") && !startOf(game, now).isAfter(now);
    }

    /**
     * The game as the app reads it: the time fields resolved and the details under
     * details<league short name>.
     */
    private JsonObject game(JsonObject record, ZonedDateTime now) {
        JsonObject game = new JsonObject();
        for (Map.Entry<String, JsonElement> field : record.entrySet()) {
            switch (field.getKey()) {
                case "day": case "at": case "from_now": case "changed": case "details":
                    break;
                default:
                    game.add(field.getKey(), field.getValue());
            }
        }
        game.addProperty("start", startOf(record, now).format(TIME));
        if (record.has("details")) {
            game.add("details" + leagueShortName(record.get("league_id").getAsLong()), record.get("details"));
        }
        return game;
    }

    private String leagueShortName(long leagueId) {
        for (JsonElement league : data.getAsJsonArray("leagues")) {
            if (league.getAsJsonObject().get("id").getAsLong() == leagueId) {
                return league.getAsJsonObject().get("short_name").getAsString();
            }
        }
        return "";
    }

    private boolean isHockey(long leagueId) {
        for (JsonElement league : data.getAsJsonArray("leagues")) {
            if (league.getAsJsonObject().get("id").getAsLong() == leagueId) {
                return "hockey".equals(league.getAsJsonObject().get("sport").getAsString());
            }
        }
        return false;
    }

    /**
     * records ("W-L", "W-L-T", hockey "W-L-OTL"), record_data and series_records of the teams,
     * counted from the finished games.
     */
    private void addRecords(JsonObject answer, Long leagueId, ZonedDateTime now) {
        Map<Long, int[]> counts = new LinkedHashMap<>(); // w l t cw cl ct dw dl dt otw otl
        Map<Long, Map<String, int[]>> series = new LinkedHashMap<>();
        for (JsonObject team : teams(leagueId)) {
            counts.put(team.get("id").getAsLong(), new int[11]);
        }
        for (JsonObject game : games(leagueId)) {
            if (!game.has("status") || !"completed".equals(game.get("status").getAsString())) {
                continue;
            }
            long home = game.get("home_id").getAsLong();
            long away = game.get("away_id").getAsLong();
            int homeScore = game.get("home_score").getAsInt();
            int awayScore = game.get("away_score").getAsInt();
            boolean overtime = game.has("status_key") && !"final".equals(game.get("status_key").getAsString());
            long[] homePlace = teamPlaces.get(home);
            long[] awayPlace = teamPlaces.get(away);
            boolean conference = homePlace != null && awayPlace != null && homePlace[0] == awayPlace[0];
            boolean division = conference && homePlace[1] != 0 && homePlace[1] == awayPlace[1];
            count(counts.get(home), Integer.compare(homeScore, awayScore), conference, division, overtime);
            count(counts.get(away), Integer.compare(awayScore, homeScore), conference, division, overtime);
            if (game.has("game_series")) {
                String name = game.get("game_series").getAsString();
                countSeries(series, home, name, Integer.compare(homeScore, awayScore));
                countSeries(series, away, name, Integer.compare(awayScore, homeScore));
            }
        }
        JsonObject records = new JsonObject();
        JsonObject recordData = new JsonObject();
        for (Map.Entry<Long, int[]> entry : counts.entrySet()) {
            int[] c = entry.getValue();
            boolean hockey = isHockey(teamPlaces.get(entry.getKey())[2]);
            String id = String.valueOf(entry.getKey());
            records.addProperty(id, c[0] + "-" + c[1] + (hockey ? "-" + c[10] : c[2] > 0 ? "-" + c[2] : ""));
            JsonObject d = new JsonObject();
            String[] keys = {"w", "l", "t", "cw", "cl", "ct", "dw", "dl", "dt", "otw", "otl"};
            for (int i = 0; i < keys.length; i++) {
                d.addProperty(keys[i], c[i]);
            }
            int games = c[0] + c[1] + c[2] + c[10];
            d.addProperty("gp", games);
            d.addProperty("hp", 2 * c[0] + c[10]);
            d.addProperty("wp", percent(c[0], games));
            d.addProperty("cwp", percent(c[3], c[3] + c[4] + c[5]));
            d.addProperty("dwp", percent(c[6], c[6] + c[7] + c[8]));
            recordData.add(id, d);
        }
        JsonObject seriesRecords = new JsonObject();
        for (Map.Entry<Long, Map<String, int[]>> team : series.entrySet()) {
            JsonObject byName = new JsonObject();
            for (Map.Entry<String, int[]> s : team.getValue().entrySet()) {
                byName.addProperty(s.getKey(), s.getValue()[0] + "-" + s.getValue()[1]);
            }
            seriesRecords.add(String.valueOf(team.getKey()), byName);
        }
        answer.add("records", records);
        answer.add("record_data", recordData);
        answer.add("series_records", seriesRecords);
    }

    private static float percent(int wins, int games) {
        return games == 0 ? 0 : Math.round(1000f * wins / games) / 1000f;
    }

    /**
     * result: 1 won, -1 lost, 0 tied. An overtime loss counts as otl, not l.
     */
    private static void count(int[] c, int result, boolean conference, boolean division, boolean overtime) {
        if (c == null) {
            return;
        }
        int slot = result > 0 ? 0 : result < 0 ? 1 : 2;
        if (overtime && result < 0) {
            c[10]++;
        } else {
            c[slot]++;
        }
        if (overtime && result > 0) {
            c[9]++;
        }
        if (conference) {
            c[3 + slot]++;
        }
        if (division) {
            c[6 + slot]++;
        }
    }

    private static void countSeries(Map<Long, Map<String, int[]>> series, long team, String name, int result) {
        int[] c = series.computeIfAbsent(team, k -> new LinkedHashMap<>()).computeIfAbsent(name, k -> new int[2]);
        if (result > 0) {
            c[0]++;
        } else if (result < 0) {
            c[1]++;
        }
    }
}
