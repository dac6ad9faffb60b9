// Stand-in for the ProgressWheel widget, which is not served: the platform's spinning ProgressBar.
package com.daimajia.numberprogressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class ProgressWheel extends ProgressBar {

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
