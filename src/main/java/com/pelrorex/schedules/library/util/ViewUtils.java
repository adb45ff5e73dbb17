package com.pelrorex.schedules.library.util;

import android.widget.RemoteViews;

/**
 * RemoteViews helpers for the widget.
 */
public class ViewUtils {

    /**
     * Drawables around a TextView, by resource id (0 for none).
     */
    public static void setCompoundDrawable(RemoteViews views, int viewId, int left, int top, int right, int bottom) {
        views.setTextViewCompoundDrawables(viewId, left, top, right, bottom);
    }

    /**
     * Shifts a view's content by the given pixels; RemoteViews set padding where they cannot set
     * margins.
     */
    public static void setMarginOffset(RemoteViews views, int viewId, int left, int top, int right, int bottom) {
        views.setViewPadding(viewId, left, top, right, bottom);
    }
}
