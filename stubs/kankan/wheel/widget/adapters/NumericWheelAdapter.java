// Stand-in for the kankan wheel library's NumericWheelAdapter, which is not served: the numbers
// from minValue to maxValue, each shown with the given format.
package kankan.wheel.widget.adapters;

import android.content.Context;

public class NumericWheelAdapter {

	private final int minValue, maxValue;
	private final String format;

	public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	public String getItemText(int index) {
		// Unlike the library, there is no check for a null format or an out-of-range index.
		return String.format(format, minValue + index);
	}
}
