package com.pelrorex.schedules.library;

public class AppState {
}
