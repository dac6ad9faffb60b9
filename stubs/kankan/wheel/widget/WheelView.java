// Stand-in for the kankan wheel library's WheelView, which is not served: the platform's
// NumberPicker does the work, showing the adapter's texts with the item index as its value.
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import kankan.wheel.widget.adapters.NumericWheelAdapter;

public class WheelView extends NumberPicker {

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewAdapter(NumericWheelAdapter adapter) {
		String[] texts = new String[adapter.getItemsCount()];
		for (int i = 0; i < texts.length; i++)
			texts[i] = adapter.getItemText(i);
		setDisplayedValues(null);
		setMinValue(0);
		setMaxValue(texts.length - 1);
		setDisplayedValues(texts);
	}

	public void setCyclic(boolean cyclic) {
		setWrapSelectorWheel(cyclic);
	}

	public int getCurrentItem() {
		return getValue();
	}

	public void setCurrentItem(int index) {
		setValue(index);
	}

	/**
	 * animated is ignored and the value jumps; the library's WheelView scrolls to the item when it
	 * is true.
	 */
	public void setCurrentItem(int index, boolean animated) {
		setValue(index);
	}

	/**
	 * NumberPicker already scrolls to an item that is tapped, so the listener is not needed for
	 * that.
	 */
	public void addClickingListener(OnWheelClickedListener listener) {
	}
}
