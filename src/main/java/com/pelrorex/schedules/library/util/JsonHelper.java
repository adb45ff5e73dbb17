/*
 * Holds one lazily built Gson with adapters for joda DateTime and LocalDate, reached through
 * getInstance().getMapper(). Both adapters are wrapped with nullSafe, so JSON null reads as null
 * and a null value writes as JSON null.
 */
package com.pelrorex.schedules.library.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.format.ISODateTimeFormat;

import java.io.IOException;

/**
 * The app's Gson: joda DateTime as ISO-8601 text (read into the app's time zone, so a game's day
 * is the day the lists show it on), LocalDate as yyyy-MM-dd.
 */
public class JsonHelper {

    private static JsonHelper instance;

    private final Gson mapper = new GsonBuilder()
            .registerTypeAdapter(DateTime.class, new TypeAdapter<DateTime>() {
                @Override
                public void write(JsonWriter out, DateTime value) throws IOException {
                    // toString gives ISO-8601 text with the value's own offset, which read parses
                    // back to the same instant.
                    out.value(value.toString());
                }

                @Override
                public DateTime read(JsonReader in) throws IOException {
                    // The offset in the text fixes the instant, and withZone shows it in the app's
                    // zone. Text at +00:00 read in a zone five hours behind shows a clock five
                    // hours earlier, which can fall on the previous day.
                    return ISODateTimeFormat.dateTimeParser().withZone(AppUtils.getTimeZone()).parseDateTime(in.nextString());
                }
            }.nullSafe())
            .registerTypeAdapter(LocalDate.class, new TypeAdapter<LocalDate>() {
                @Override
                public void write(JsonWriter out, LocalDate value) throws IOException {
                    out.value(value.toString());
                }

                @Override
                public LocalDate read(JsonReader in) throws IOException {
                    return LocalDate.parse(in.nextString());
                }
            }.nullSafe())
            .create();

    /**
     * Synchronized so that two threads can't both see null and build two mappers.
     */
    public static synchronized JsonHelper getInstance() {
        if (instance == null) {
            instance = new JsonHelper();
        }
        return instance;
    }

    public Gson getMapper() {
        return mapper;
    }
}
