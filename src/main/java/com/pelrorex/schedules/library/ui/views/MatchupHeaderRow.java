/*
 * A three-column table header row whose cell views are bound when inflation finishes and then
 * exposed as TextViews. setWidthsToZero writes a width of 0 straight into each cell's existing
 * layout params; it does not call setLayoutParams, so the new widths are used on the next layout
 * pass.
 */
package com.pelrorex.schedules.library.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baseball.mlb.scores.news.schedules.R;

public class MatchupHeaderRow extends TableRow {

    @BindView(R.id.col1)
    protected TextViewFont col1View;

    @BindView(R.id.col2)
    protected TextViewFont col2View;

    @BindView(R.id.col3)
    protected TextViewFont col3View;

    public MatchupHeaderRow(Context context) {
        super(context);
    }

    public MatchupHeaderRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Until this runs, the column fields and their getters return null.
        ButterKnife.bind(this);
    }

    public TextView getCol1View() {
        return col1View;
    }

    public TextView getCol2View() {
        return col2View;
    }

    public TextView getCol3View() {
        return col3View;
    }

    public void setWidthsToZero() {
        col1View.getLayoutParams().width = 0;
        col2View.getLayoutParams().width = 0;
        col3View.getLayoutParams().width = 0;
    }

}
