/*
 * A box score whose team stats come as rows of string cells.
 */
package com.pelrorex.schedules.library.model;

import java.util.List;

public interface Boxscore {

    List<List<String>> getTeamStats();
}
