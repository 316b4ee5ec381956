/*
 * Auto-complete text field used as a dropdown. The constructor wraps the context in a theme
 * overlay and can make the text non-editable. It also builds a modal ListPopupWindow, anchored to
 * the field, that hands clicks to a DropdownPopupListener. setAdapter keeps that popup's adapter
 * the same as the field's, and showDropDown opens this popup instead of the standard dropdown
 * while touch exploration is on. When the width spec is AT_MOST, onMeasure widens the field to fit
 * up to 15 adapter rows, the popup padding and the enclosing TextInputLayout's end icon.
 */
package app.textfield.dropdown;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.widget.Filterable;
import android.widget.ListAdapter;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.ListPopupWindow;

import app.theme.overlay.ThemeOverlayWrapper;

import com.app.mathzee.R;
import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Locale;

public class AutoCompleteDropdown extends AppCompatAutoCompleteTextView {
    public final Rect dropdownPadding = new Rect();
    public final AccessibilityManager accessibilityManager;
    public final ListPopupWindow dropdownPopup;

    public AutoCompleteDropdown(Context context, AttributeSet attrs) {
        // The overlay-wrapped context goes to super, so getContext below returns the themed
        // context that the attributes, the accessibility service and the popup all use.
        super(ThemeOverlayWrapper.wrapWithOverlay(context, attrs, R.attr.autoCompleteTextViewStyle, 0), attrs, R.attr.autoCompleteTextViewStyle);
        Context themedContext = getContext();
        TypedArray a = ThemeEnforcement.obtainStyledAttributes(
                themedContext,
                attrs,
                R.styleable.MaterialAutoCompleteTextView,
                R.attr.autoCompleteTextViewStyle,
                R.style.Widget_AppCompat_AutoCompleteTextView);
        // The key listener is dropped only when android:inputType is present and is none. Without a
        // key listener the text cannot be typed, only set from code or a selection.
        if (a.hasValue(R.styleable.MaterialAutoCompleteTextView_android_inputType)
                && a.getInt(R.styleable.MaterialAutoCompleteTextView_android_inputType,
                        InputType.TYPE_NULL) == InputType.TYPE_NULL) {
            setKeyListener(null);
        }
        // This may be null; showDropDown checks for that before using it.
        this.accessibilityManager = (AccessibilityManager) themedContext.getSystemService(Context.ACCESSIBILITY_SERVICE);
        this.dropdownPopup = new ListPopupWindow(themedContext, null, R.attr.listPopupWindowStyle, 0);
        this.dropdownPopup.setModal(true);
        this.dropdownPopup.setAnchorView(this);
        // INPUT_METHOD_NOT_NEEDED lets the popup cover the keyboard area rather than fit around
        // it.
        this.dropdownPopup.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NOT_NEEDED);
        // This copies whatever adapter the field has at construction; setAdapter updates the popup
        // again later.
        this.dropdownPopup.setAdapter(getAdapter());
        this.dropdownPopup.setOnItemClickListener(new DropdownPopupListener(this));
        a.recycle();
    }

    public static void applySelectedItem(AutoCompleteDropdown dropdown, Object item) {
        // Passing false to setText sets the chosen item's text without filtering the suggestions
        // by it.
        dropdown.setText(dropdown.convertSelectionToString(item), false);
    }

    @Override
    public CharSequence getHint() {
        TextInputLayout textInputLayout = getTextInputLayout();
        // Inside a TextInputLayout that provides the hint, that layout's hint is reported instead
        // of the field's own.
        if (textInputLayout != null && textInputLayout.isProvidingHint()) {
            return textInputLayout.getHint();
        }
        return super.getHint();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        TextInputLayout textInputLayout = getTextInputLayout();
        // An empty hint is set only on devices whose manufacturer is meizu, and only inside a
        // hint-providing TextInputLayout when the field has no hint of its own. Lower-casing with
        // the English locale keeps the comparison independent of the device locale.
        if (textInputLayout != null && textInputLayout.isProvidingHint() && super.getHint() == null && Build.MANUFACTURER.toLowerCase(Locale.ENGLISH).equals("meizu")) {
            setHint("");
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only with MeasureSpec.AT_MOST is the view widened to fit the popup content, capped at the
        // offered size. For example, measured 200, content 320 and limit
        // 300 give 300.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
            int measuredWidth = getMeasuredWidth();
            setMeasuredDimension(Math.min(Math.max(measuredWidth, measurePopupWidth(getAdapter())), MeasureSpec.getSize(widthMeasureSpec)), getMeasuredHeight());
        }
    }

    public final TextInputLayout getTextInputLayout() {
        // Walks up every ancestor and returns the nearest TextInputLayout, or null when none
        // exists.
        for (ViewParent parent = getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof TextInputLayout) {
                return (TextInputLayout) parent;
            }
        }
        return null;
    }

    private int measurePopupWidth(ListAdapter adapter) {
        int width = 0;
        View itemView = null;
        int itemType = 0;
        TextInputLayout inputLayout = getTextInputLayout();

        // The result is 0 unless both an adapter and an enclosing TextInputLayout exist.
        if (adapter != null && inputLayout != null) {
            int widthMeasureSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.UNSPECIFIED);
            int heightMeasureSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.UNSPECIFIED);
            // At most 15 rows are measured, starting at the popup's selected row while it is
            // showing. For example, with row 30 selected out of 40 rows, start is 30, end is 40
            // and position is 25, so rows 25 to 39 are measured. Not showing, or no selection
            // (-1), gives start 0.
            int start = Math.max(0, dropdownPopup.isShowing() ? dropdownPopup.getSelectedItemPosition() : -1);
            int end = Math.min(adapter.getCount(), start + 15);
            int position = Math.max(0, end - 15);

            for (; position < end; position++) {
                int positionType = adapter.getItemViewType(position);
                // A row view is reused only while consecutive rows share a view type; a new type
                // drops it so getView builds a fresh one.
                if (positionType != itemType) {
                    itemType = positionType;
                    itemView = null;
                }
                itemView = adapter.getView(position, itemView, inputLayout);
                // Rows without layout params get wrap_content ones so that measure has params to
                // work with.
                if (itemView.getLayoutParams() == null) {
                    itemView.setLayoutParams(
                            new ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                    );
                }
                itemView.measure(widthMeasureSpec, heightMeasureSpec);
                width = Math.max(width, itemView.getMeasuredWidth());
            }
            Drawable background = dropdownPopup.getBackground();
            if (background != null) {
                // The popup background's padding on both sides is added to the widest row.
                background.getPadding(dropdownPadding);
                width += dropdownPadding.left + dropdownPadding.right;
            }
            // The layout must contain a view with id text_input_end_icon, whose measured width is
            // added to the total.
            return width + inputLayout.findViewById(R.id.text_input_end_icon).getMeasuredWidth();
        }
        return 0;
    }

    @Override
    public <T extends ListAdapter & Filterable> void setAdapter(T adapter) {
        super.setAdapter(adapter);
        // getAdapter returns the adapter super just stored, so the field and the popup show the
        // same data.
        dropdownPopup.setAdapter(getAdapter());
    }

    @Override
    public void showDropDown() {
        // The standard dropdown is used when there is no accessibility service or touch
        // exploration is off; otherwise the modal popup is shown.
        if (accessibilityManager == null || !accessibilityManager.isTouchExplorationEnabled()) {
            super.showDropDown();
        } else {
            dropdownPopup.show();
        }
    }
}
