/*
 * Links the modal popup's list back to the AutoCompleteDropdown it belongs to, so a pick there
 * acts like a pick from the field's normal list.
 */
package app.textfield.dropdown;

import android.view.View;
import android.widget.AdapterView;

/**
 * Handles a pick in the dropdown's modal popup: the item's text goes into the field without
 * filtering, the field's own item listener hears the pick, and the popup closes.
 */
public class DropdownPopupListener implements AdapterView.OnItemClickListener {
    public final AutoCompleteDropdown dropdown;

    public DropdownPopupListener(AutoCompleteDropdown dropdown) {
        this.dropdown = dropdown;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The text goes in before the listener runs, so a listener that reads the field sees the
        // picked item; picking row 1 of Apple, Banana, Cherry leaves "Banana".
        AutoCompleteDropdown.applySelectedItem(dropdown, parent.getItemAtPosition(position));
        AdapterView.OnItemClickListener listener = dropdown.getOnItemClickListener();
        if (listener != null) {
            listener.onItemClick(parent, view, position, id);
        }
        dropdown.dropdownPopup.dismiss();
    }
}
