package com.pelrorex.schedules.library.util;

public class Analytics {
}
