// Stand-in for the Material Design library's ButtonRectangle, which no registry serves: a
// rectangle of colour with a text label, written from what QuestionView and its layout call.
package com.gc.materialdesign.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ButtonRectangle extends FrameLayout {

	private final TextView textView;

	public ButtonRectangle(Context context, AttributeSet attrs) {
		super(context, attrs);
		textView = new TextView(context);
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
				getResources().getDisplayMetrics());
		textView.setPadding(padding, padding, padding, padding);
		textView.setGravity(Gravity.CENTER);
		textView.setText(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text"));
		addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		setBackgroundColor(Color.parseColor("#1E88E5"));
	}

	/** Keeps the label readable: dark text on light colours, white text on dark ones. */
	@Override
	public void setBackgroundColor(int color) {
		super.setBackgroundColor(color);
		textView.setTextColor(Color.luminance(color) > 0.5f ? Color.BLACK : Color.WHITE);
	}

	public TextView getTextView() {
		return textView;
	}

	public void setText(String text) {
		textView.setText(text);
	}

	public String getText() {
		return textView.getText().toString();
	}

	/** The stand-in draws no ripple. */
	public void setRippleSpeed(int rippleSpeed) {
	}

	public void setRippleSize(int rippleSize) {
	}
}
