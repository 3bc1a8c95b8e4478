/*
 * Wraps a RoundProgressBar and a coin count label in one inflated layout. setMax and setProgress
 * go to the bar, and setCoinsText sets the label and moves it via right padding so that shorter
 * counts sit further left. The three-argument constructor skips init, so its children are never
 * found.
 */
package com.dorvezo.abroad.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.zaldavia.dev.libs.base.view.BaseFrameLayout;
import com.zaldavia.dev.libs.utils.ScreenUtils;
import com.dorvezo.abroad.R;

public class ProgressCoinsView extends BaseFrameLayout {

	private Context context;
	private TextView coinText;
	private RoundProgressBar roundProgressBar;

	/**
	 * This constructor and the two-argument one inflate the layout and find the child views.
	 */
	public ProgressCoinsView(Context context) {
		super(context);
		init(context);
	}

	public ProgressCoinsView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		init(context);
	}

	public ProgressCoinsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private void init(Context context) {
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.progress_coins_view, this);
		roundProgressBar = (RoundProgressBar) findViewById(R.id.roundProgressBar2);

		coinText = (TextView) findViewById(R.id.tv_coins);
	}

	public void setMax(int max) {
		// With the three-argument constructor the bar is never found, so these setters then do
		// nothing.
		if (null != roundProgressBar) roundProgressBar.setMax(max);
	}

	public void setProgress(int progress) {
		if (null != roundProgressBar) roundProgressBar.setProgress(progress);
	}

	/**
	 * text must not be null, because trim is called on it; coinText must have been found by init.
	 */
	public void setCoinsText(String text) {

		// The right padding shrinks as the trimmed text gets longer: 1 character gives 18dp, 2
		// give 14dp, 3 give 10dp, and empty or longer text gives 6dp.
		if(text.trim().length() == 1) {
			coinText.setPadding(0, 0, ScreenUtils.dpToPxInt(18), 0);
		} else if(text.trim().length() == 2) {
			coinText.setPadding(0, 0, ScreenUtils.dpToPxInt(14), 0);
		} else if(text.trim().length() == 3) {
			coinText.setPadding(0, 0, ScreenUtils.dpToPxInt(10), 0);
		} else {
			coinText.setPadding(0, 0, ScreenUtils.dpToPxInt(6), 0);
		}
		coinText.setText(text);
	}

}
