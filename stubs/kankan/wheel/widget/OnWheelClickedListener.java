// Stand-in for the kankan wheel library's OnWheelClickedListener, which is not served.
package kankan.wheel.widget;

public interface OnWheelClickedListener {

	void onItemClicked(WheelView wheel, int itemIndex);
}
