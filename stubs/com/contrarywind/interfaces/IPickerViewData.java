// Stand-in for the PickerView library (package com.contrarywind), which is not served on Maven Central
// (checked). Written from its callers in this app.
package com.contrarywind.interfaces;

/** An item that a picker lists by its text. */
public interface IPickerViewData {
    String getPickerViewText();
}
