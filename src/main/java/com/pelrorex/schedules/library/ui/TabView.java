/*
 * Tab label that draws a bottom border in the theme colour, 2 dp thick when selected and 1 dp
 * otherwise, with text colour and style chosen by the dark or light theme setting.
 */
package com.pelrorex.schedules.library.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.ui.views.TextViewFont;
import com.pelrorex.schedules.library.util.AppUtils;
import com.pelrorex.schedules.library.util.DisplayUtils;

public class TabView extends TextViewFont {

    private Paint paint;

    public TabView(Context context) {
        super(context);

        initPaint();
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaint();
    }

    public TabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initPaint();
    }

    /**
     * The colour is read once per view, so a theme colour change only shows on newly created tabs.
     */
    private void initPaint() {
        paint = new Paint();
        paint.setColor(Settings.get().getThemeColor());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // onFinishInflate runs only for views inflated from XML, so a TabView built in code keeps
        // the default text colour and style.
        boolean isDarkTheme = Settings.get().darkTheme();
        setTextColor(ContextCompat.getColorStateList(getContext(), isDarkTheme ? R.color.tab_text_dark : R.color.tab_text_light));
        AppUtils.applyStyle(this, AppUtils.getStyle(true));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Selected tabs get a thicker bottom border
        int borderWidthDip = isSelected() ? 2 : 1;

        float borderWidth = DisplayUtils.toPixels(borderWidthDip);

        paint.setStrokeWidth(borderWidth);

        // The stroke is centred on the line, so moving it up by half the width keeps it inside the
        // view; for a 2 px stroke on a 48 px tall tab, y is 47 and the stroke covers 46 to 48.
        float y = getHeight() - borderWidth / 2.0f;

        canvas.drawLine(0, y, getWidth(), y, paint);
    }
}
