// Stand-in for PickerView (IPickerViewData): the library is not served by Maven Central.
// The text a picker shows for an item.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
