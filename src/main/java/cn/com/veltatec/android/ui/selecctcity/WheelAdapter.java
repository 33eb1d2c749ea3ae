/*
 * Supplies wheel items as strings by index, with the item count and a maximum length.
 */
package cn.com.veltatec.android.ui.selecctcity;

/**
 * Wheel adapter interface.
 */
public interface WheelAdapter {
    String getItem(int index);

    int getItemsCount();
    
    int getMaximumLength();
}
