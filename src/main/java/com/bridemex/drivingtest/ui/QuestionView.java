/*
 * A TextView built in code, with 10dp padding and 17sp text, that cuts long questions off with an
 * ellipsis at the end.
 */
package com.bridemex.drivingtest.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import com.bridemex.drivingtest.Question;

/**
 * Shows a question's text, as the header of a test or as a row of a question list.
 */
public class QuestionView extends TextView {
	public QuestionView(Context context) {
		super(context);
		// Converts 10 dp to pixels for the screen's density, e.g. 20 px at density 2; the cast
		// drops any fraction.
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
		setPadding(padding, padding, padding, padding);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		setEllipsize(TextUtils.TruncateAt.END);
	}

	/**
	 * maxLines is the most lines shown; 0 shows them all.
	 */
	public void setQuestion(Question question, int maxLines) {
		// Integer.MAX_VALUE stands for no limit, so 0 shows the full text and the ellipsis never
		// applies.
		setMaxLines(maxLines == 0 ? Integer.MAX_VALUE : maxLines);
		setText(question.text);
	}
}
