package com.pelrorex.schedules.library.model;

/**
 * A team's standings figures, keyed as the server sends them in record_data.
 */
public class RecordData {

    int w, l, t, cw, cl, ct, otw, otl, dw, dl, dt, hp, gp;
    float wp, cwp, dwp;
}
