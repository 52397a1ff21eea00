/*
 * A quantity stepper whose count exists only as text in the middle view. The constructor inflates
 * the layout, binds the three views and then registers the minus and plus buttons, in that order,
 * because the listeners need the bound fields. Each click reads the text, applies a floor of 1 and
 * the optional maximum, writes the new count back and notifies the listener. setCurrentNumber
 * writes text with no checks and no notification.
 */
package com.quavozo.freshmall.business.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.auto.AutoFrameLayout;

public class NumberSubAdd extends AutoFrameLayout implements View.OnClickListener {

    @Bind(R.id.sub_number)
    public TextView mNumberSub;
    @Bind(R.id.add_number)
    public TextView mNumberAdd;
    @Bind(R.id.edit_number)
    public TextView mNumberEdit;
    private int maxNumber;
    private OnNumberChangeListener listener;

    public NumberSubAdd(Context context) {
        this(context, null);
    }

    public NumberSubAdd(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.product_number_add_sub, this);
        ButterKnife.bind(this);
        setClickListeners();
    }

    private void setClickListeners() {
        mNumberSub.setOnClickListener(this);
        mNumberAdd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The trimmed text must parse as an integer, or Integer.valueOf throws
        // NumberFormatException.
        int currentNumber = Integer.valueOf(mNumberEdit.getText().toString().trim());
        if (v.getId() == R.id.sub_number) {
            // The floor is 1: at 1 a minus click returns before any write or callback, and at 3 it
            // gives 2.
            if (currentNumber == 1) {
                return;
            } else {
                currentNumber--;
            }
        }
        if (v.getId() == R.id.add_number) {
            // maxNumber 0 means no upper limit. For example, with max 5 a click at 5 (or above) is
            // ignored, and a click at 4 gives 5.
            if (maxNumber != 0 && currentNumber >= maxNumber) {
                return;
            } else {
                currentNumber++;
            }
        }
        // Reached only when the count changed, so the listener never hears about ignored clicks.
        mNumberEdit.setText(String.valueOf(currentNumber));
        if (listener != null) {
            listener.onNumberChanged(currentNumber);
        }
    }

    /**
     * 设置最大数量
     *
     * @param maxNumber 最大数量
     */
    public void setMaxNumber(int maxNumber) {
        this.maxNumber = maxNumber;
    }

    /**
     * 设置当前购买数量
     *
     * @param currentNumber 当前数量
     */
    public void setCurrentNumber(int currentNumber) {
        // Neither the floor nor maxNumber is applied here, and the listener is not called.
        mNumberEdit.setText(String.valueOf(currentNumber));
    }

    /**
     * 获取当前数量
     *
     * @return 当前数量
     */
    public int getCurrentNumber() {
        return Integer.valueOf(mNumberEdit.getText().toString().trim());
    }

    /**
     * number change 监听器
     *
     * @param listener listener
     */
    public void setOnNumberChangeListener(OnNumberChangeListener listener) {
        this.listener = listener;
    }

    /**
     * number change 监听器的接口定义
     */
    public interface OnNumberChangeListener {
        void onNumberChanged(int number);
    }
}
