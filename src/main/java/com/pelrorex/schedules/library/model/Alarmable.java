/*
 * Base class for objects that can carry an alarm; hasAlarm and getAlarm look the alarm up in
 * AppState by the id each subclass supplies.
 */
package com.pelrorex.schedules.library.model;

import com.pelrorex.schedules.library.AppState;

public abstract class Alarmable {

    protected abstract String getAlarmId();

    public boolean hasAlarm() {
        return AppState.getInstance().hasAlarm(getAlarmId());
    }

    public Alarm getAlarm() {
        return AppState.getInstance().getAlarm(getAlarmId());
    }
}
