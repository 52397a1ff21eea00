/*
 * Shows a row of star images spaced 10 dp apart and tracks the zero-based index of the last star
 * highlighted. addStars appends clickable stars. A click stores its index in selectedPosition and
 * repaints every star up to and including it. setCurrentItem rebuilds the row with only
 * highlighted stars and leaves selectedPosition alone, so getCurrentRating reports what addStars
 * or the last click recorded.
 */
package com.quavozo.freshmall.business.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.util.DisplayUtils;
import com.quavozo.freshmall.util.LogUtils;
import com.quavozo.freshmall.widget.ILinearLayout;

public class RatingView extends ILinearLayout {
    /**
     * Zero-based, so a rating of three stars is stored as 2; it starts at 0.
     */
    private int selectedPosition;

    public RatingView(Context context) {
        this(context, null);
    }

    public RatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converting from dp keeps the gap the same physical size across screen densities.
        int spacing = DisplayUtils.dpToPx(context, 10.0F);
        setDividerSize(spacing);
    }

    /**
     * 添加 stars
     *
     * @param count     star 的数量
     * @param highlight 是否全部高亮
     */
    public void addStars(int count, boolean highlight) {
        // Stars are appended to any already present; a count of zero or below adds nothing.
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                ImageView imgView = new ImageView(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                imgView.setLayoutParams(lp);
                if (highlight) {
                    // With highlight on, this ends at count - 1, so five stars leave 4.
                    selectedPosition = i;
                    imgView.setImageResource(R.mipmap.icon_rating_pressed);
                } else {
                    imgView.setImageResource(R.mipmap.icon_rating_normal);
                }
                imgView.setOnClickListener(new RatingItemClickListener(i));
                addView(imgView);
            }
        }
    }

    /**
     * 设置当前为<code>position</code>项
     *
     * @param position 项位置
     */
    public void setCurrentItem(int position) {
        if (position > 0) {
            // Rebuilds from scratch: position 3 gives exactly three highlighted stars, and none of
            // them gets a click listener.
            removeAllViews();
            for (int i = 0; i < position; i++) {
                ImageView imgView = new ImageView(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                imgView.setLayoutParams(lp);
                imgView.setImageResource(R.mipmap.icon_rating_pressed);
                addView(imgView);
            }
        }
    }

    public int getCurrentRating() {
        LogUtils.log("RatingView", " current position : " + selectedPosition);
        return selectedPosition;
    }

    class RatingItemClickListener implements View.OnClickListener {
        private int position;

        public RatingItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            selectedPosition = position;
            highlightUpTo(position);
        }
    }

    private void highlightUpTo(int position) {
        // Resetting first turns off the stars past the clicked one, for example when moving from
        // the fourth star to the second.
        resetStars();
        for (int i = 0; i <= position; i++) {
            // Every child is cast to ImageView, so any other child type makes this cast fail.
            ImageView imageView = (ImageView) getChildAt(i);
            imageView.setImageResource(R.mipmap.icon_rating_pressed);
        }
    }

    private void resetStars() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            ImageView imageView = (ImageView) getChildAt(i);
            imageView.setImageResource(R.mipmap.icon_rating_normal);
        }
    }
}
