/*
 * A bottom-anchored date picker with three numeric wheels for year, month and day; on confirm it
 * passes the chosen date to a listener as a zero-padded "yyyy-MM-dd" string. Dates run from
 * 1900-01-01 up to today. The year wheel ends at the current year, and updateMonthWheel and
 * updateDayWheel rebuild the lower wheels so that the current year offers months only up to now,
 * and the current month days only up to today. Each wheel's index is its value minus its first
 * value. When a year scroll ends, the month wheel is rebuilt and then the day wheel; when a month
 * scroll ends, only the day wheel is rebuilt. The start position is read only in onCreate, so
 * setSelectedDate must be called before the dialog is first shown.
 */
package com.quavozo.freshmall.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.dialog2.FullScreenDialog;
import com.quavozo.freshmall.wheelview.OnWheelChangedListener;
import com.quavozo.freshmall.wheelview.WheelView;
import com.quavozo.freshmall.wheelview.adapters.NumericWheelAdapter;

import java.util.Calendar;

public class DateWheelDialog extends FullScreenDialog {
	/**
	 * Defaults to 1900-01-01 when setSelectedDate is never called; all three values are 1-based.
	 */
	private int selectedYear = 1900, selectedMonth = 1, selectedDay = 1;
	private WheelView yearWheel, monthWheel, dayWheel;

	private OnDateSelectListener listener;

	public DateWheelDialog(Context context) {
		super(context, R.style.ActionSheetDialogStyle);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_change_avatar_dialog);

		findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismisses first, then reads the wheels and passes the formatted date to the
				// listener, if one is set.
				dismiss();
				if (listener != null) {
					listener.onDateSelected(getSelectedDate());
				}
			}
		});

        setCancelable(false);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        // Pins the window to the bottom-left corner with a zero offset.
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        window.setAttributes(params);

		int currentYear = Calendar.getInstance().get(Calendar.YEAR);

		yearWheel = (WheelView) findViewById(R.id.year);
		monthWheel = (WheelView) findViewById(R.id.month);
		dayWheel = (WheelView) findViewById(R.id.day);

		// Covers 1900 through the current year, so index 0 is 1900.
		NumericWheelAdapter adapter = new NumericWheelAdapter(getContext(), 1900, currentYear);
		adapter.setLabel("年");
		yearWheel.setViewAdapter(adapter);
		yearWheel.setCyclic(false);
		yearWheel.addChangingListener(yearListener);
		yearWheel.setWheelBackground(R.drawable.wheel_bg);

		// Builds the month adapter from the preset date, and through it the day wheel, before
		// cyclic mode and the listener are set on the month wheel.
		updateMonthWheel(selectedYear, selectedMonth, selectedDay);

		monthWheel.setCyclic(false);
		monthWheel.addChangingListener(monthListener);
		monthWheel.setWheelBackground(R.drawable.wheel_bg);

		updateDayWheel(selectedYear, selectedMonth, selectedDay);
		dayWheel.setCyclic(false);
		dayWheel.setWheelBackground(R.drawable.wheel_bg);

		yearWheel.setVisibleItems(7);
		monthWheel.setVisibleItems(7);
		dayWheel.setVisibleItems(7);

		// Positions come from the preset date; for the default 1900-01-01 all three indices are 0.
		yearWheel.setCurrentItem(selectedYear - 1900);
		monthWheel.setCurrentItem(selectedMonth - 1);
		dayWheel.setCurrentItem(selectedDay - 1);
	}

	public void setSelectedDate(int year, int month, int day) {
		this.selectedYear = year;
		this.selectedMonth = month;
		this.selectedDay = day;
	}

	/**
	 * Example: year index 101, month index 2 and day index 8 give 2001, 3 and 9, formatted as
	 * "2001-03-09"; values under 10 get a leading zero.
	 */
	private String getSelectedDate() {
		int year = yearWheel.getCurrentItem() + 1900;
		int month = monthWheel.getCurrentItem() + 1;
		int day = dayWheel.getCurrentItem() + 1;

		return year + "-" + (month < 10 ? "0" + month : month) + "-" + (day < 10 ? "0" + day : day);
	}

	/**
	 * Example: if today falls in May, maxMonth for the current year is 5, so a requested month of
	 * 8 puts the wheel at index 4 and the day wheel is rebuilt for May; a past year keeps all 12
	 * months.
	 */
	private void updateMonthWheel(int year, int month, int day) {
		// In the current year, months after the current one are not offered
		int maxMonth = 12;
		Calendar now = Calendar.getInstance();
		if (year == now.get(Calendar.YEAR)) {
			maxMonth = now.get(Calendar.MONTH) + 1;
		}

		NumericWheelAdapter adapter = new NumericWheelAdapter(getContext(), 1, maxMonth, "%02d");
		adapter.setLabel("月");

		monthWheel.setViewAdapter(adapter);
		if (month > maxMonth) {
			monthWheel.setCurrentItem(maxMonth - 1);
		} else {
			monthWheel.setCurrentItem(month - 1);
		}

		updateDayWheel(year, month > maxMonth ? maxMonth : month, day);
	}

	/**
	 * The last day is today's day of the month when year and month are the current ones, and the
	 * month's length otherwise. A larger day is moved to the last entry, so day 31 in April
	 * selects index 29, which is day 30.
	 */
	private void updateDayWheel(int year, int month, int day) {
		int maxDay;
		Calendar now = Calendar.getInstance();
		if (year == now.get(Calendar.YEAR) && month == now.get(Calendar.MONTH) + 1) {
			maxDay = now.get(Calendar.DAY_OF_MONTH);
		} else {
			maxDay = getDaysInMonth(year, month);
		}

		NumericWheelAdapter adapter = new NumericWheelAdapter(getContext(), 1, maxDay, "%02d");
		adapter.setLabel("日");

		dayWheel.setViewAdapter(adapter);
		if (day > maxDay) {
			dayWheel.setCurrentItem(maxDay - 1);
		} else {
			dayWheel.setCurrentItem(day - 1);
		}
	}

	/**
	 * Example: 2024 % 4 == 0 and 2024 % 100 != 0, so February has 29 days; 2023 falls to the
	 * default branch and gets 28.
	 */
	private int getDaysInMonth(int year, int month) {
		boolean leapYear;
		// Years divisible by 4 are leap years, except centuries not divisible by 400 (1900).
		switch (year % 4) {
			case 0:
				leapYear = year % 100 != 0 || year % 400 == 0;
				break;
			default:
				leapYear = false;
				break;
		}

		// The month is 1-based here; any month outside the 31-day list and February, an
		// out-of-range value included, gets 30.
		switch (month) {
			case 1:
			case 3:
			case 5:
			case 7:
			case 8:
			case 10:
			case 12:
				return 31;
			case 2:
				return leapYear ? 29 : 28;
			default:
				return 30;
		}
	}

	/**
	 * Only the end of a scroll rebuilds the lower wheels; onChanged does nothing.
	 */
	OnWheelChangedListener yearListener = new OnWheelChangedListener() {
		@Override
		public void onChanged(WheelView wheel) {

		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
            // Reads all three positions so that the month and day can be kept, or moved back
            // within the new year's limits.
            int year = yearWheel.getCurrentItem() + 1900;
            int month = monthWheel.getCurrentItem() + 1;
            int day = dayWheel.getCurrentItem() + 1;
			updateMonthWheel(year, month, day);
		}
	};

	OnWheelChangedListener monthListener = new OnWheelChangedListener() {
		@Override
		public void onChanged(WheelView wheel) {

		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			// A month change can only alter the day count, so only the day wheel is rebuilt;
			// moving from March to February 2023 turns day 31 into 28.
			int year = yearWheel.getCurrentItem() + 1900;
			int month = monthWheel.getCurrentItem() + 1;
			int day = dayWheel.getCurrentItem() + 1;
			updateDayWheel(year, month, day);
		}
	};

	public void setOnDateSelectListener(OnDateSelectListener listener) {
		this.listener = listener;
	}

	/**
	 * Receives the string built by getSelectedDate.
	 */
	public interface OnDateSelectListener {
		public void onDateSelected(String date);
	}
}
