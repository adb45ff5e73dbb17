package com.pelrorex.schedules.library.network.responses;

/**
 * Answer of GET /ping.
 */
public class PingResponse {

    public String status;

    public String getStatus() {
        return status;
    }
}
