/*
 * News list row that shows a NewsItem's title, its summary, an optional time and byline line and
 * an optional thumbnail. The child views are injected in onFinishInflate. bindItem then sets the
 * text and visibility, and it shifts margins so the text lines up whether or not an image is
 * shown. Picasso loads the image into the image view asynchronously.
 */
package com.pelrorex.schedules.library.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.schedules.library.model.NewsItem;
import com.pelrorex.schedules.library.util.AppUtils;
import com.pelrorex.schedules.library.util.DisplayUtils;
import com.squareup.picasso.Picasso;

public class NewsItemView extends LinearLayout {

    @BindView(R.id.title)
    TextViewFont titleView;

    @BindView(R.id.summary)
    TextViewFont summaryView;

    @BindView(R.id.image)
    ImageView imageView;
    @BindView(R.id.time)
    TextViewFont timeView;

    private NewsItem item;

    public NewsItemView(Context context) {
        super(context);
    }

    public NewsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NewsItem getItem() {
        return item;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        ButterKnife.bind(this);
    }

    public void bindItem(NewsItem item) {
        this.item = item;

        titleView.setText(item.getTitle());
        summaryView.setText(item.getSummary());

        // The time line is hidden only when the item has neither a date nor an author. With only
        // an author A it reads "by A". With both it reads the formatted date, then " - by A". A
        // date alone shows just the formatted date.
        if (item.getDate() == null && TextUtils.isEmpty(item.getBy())) {
            timeView.setVisibility(GONE);
        } else {
            String time = "";
            if (item.getDate() != null) {
                time = AppUtils.formatNewsDate(item.getDate());
            }
            if (!TextUtils.isEmpty(item.getBy())) {
                time += (time.length() == 0 ? "by " : " - by ") + item.getBy();
            }
            timeView.setText(time);
            timeView.setVisibility(VISIBLE);
        }

        // With an image, the time and summary get an 8dp left margin; without one they get 12dp
        // and the image view is hidden. Both branches set visibility and margins, so a recycled
        // row drops the previous item's layout.
        if (!TextUtils.isEmpty(item.getImg())) {
            imageView.setVisibility(VISIBLE);

            Picasso.with(getContext()).load(item.getImg()).into(imageView);
            ((MarginLayoutParams) timeView.getLayoutParams()).leftMargin = DisplayUtils.dpToPx(8);
            ((MarginLayoutParams) summaryView.getLayoutParams()).leftMargin = DisplayUtils.dpToPx(8);
        } else {
            imageView.setVisibility(GONE);
            ((MarginLayoutParams) timeView.getLayoutParams()).leftMargin = DisplayUtils.dpToPx(12);
            ((MarginLayoutParams) summaryView.getLayoutParams()).leftMargin = DisplayUtils.dpToPx(12);
        }
    }

}
