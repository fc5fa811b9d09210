// Stand-in for the Material Design library's ScrollView, which no registry serves: the platform's
// ScrollView under the name that QuestionView and its layout use.
package com.gc.materialdesign.views;

import android.content.Context;
import android.util.AttributeSet;

public class ScrollView extends android.widget.ScrollView {

	public ScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
