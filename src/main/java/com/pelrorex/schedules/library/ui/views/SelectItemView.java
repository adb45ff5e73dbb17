/*
 * Option row that shows a label and a checkbox drawn as text. bindItem sets the label and picks
 * one of two string resources for the checkbox from the item's checked state. The views are
 * injected in onFinishInflate, and the bound item is kept so handlers can read it back through
 * getItem.
 */
package com.pelrorex.schedules.library.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.schedules.library.ui.OptionItem;

public class SelectItemView extends FrameLayout {

    @BindView(R.id.label)
    TextView labelView;

    @BindView(R.id.checkbox)
    TextView checkboxView;

    private OptionItem item;

    public SelectItemView(Context context) {
        super(context);
    }

    public SelectItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        ButterKnife.bind(this);
    }

    public void bindItem(OptionItem item) {
        this.item = item;

        labelView.setText(item.getLabel());
        // checkboxView is a TextView, so its checked or unchecked look comes from swapping string
        // resources, not images.
        checkboxView.setText(item.isChecked() ? R.string.icon_checkbox_circle_outline_checked : R.string.icon_checkbox_circle_outline);
    }

    public OptionItem getItem() {
        return item;
    }

}
