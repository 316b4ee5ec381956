/*
 * Robolectric tests for the text field pieces. Each test gets a fresh AppCompatActivity whose
 * content is a bare TextInputLayout, and dropdowns join that layout with a simple_list_item_1
 * ArrayAdapter. The tests cover picks through the normal and the accessibility popup, inputType
 * none, width under AT_MOST, the hint, the password toggle and the theme overlay wrapper.
 */
package app.textfield.dropdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;

import app.theme.overlay.ThemeOverlayWrapper;

import com.app.mathzee.R;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TextFieldTest {
    AppCompatActivity activity;
    TextInputLayout layout;

    @Before
    public void screen() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        layout = new TextInputLayout(activity);
        activity.setContentView(layout);
    }

    AutoCompleteDropdown dropdown(AttributeSet attrs, String... items) {
        // The field joins the layout before it gets its adapter, so the hint test can rely on it
        // being this layout's child.
        AutoCompleteDropdown field = new AutoCompleteDropdown(activity, attrs);
        layout.addView(field);
        field.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items));
        return field;
    }

    @Test
    public void pickingFromTheDropdownFillsTheFieldAndClosesIt() {
        AutoCompleteDropdown field = dropdown(null, "Apple", "Banana", "Cherry");
        List<Integer> heard = new ArrayList<>();
        field.setOnItemClickListener((parent, view, position, id) -> heard.add(position));
        field.showDropDown();
        assertTrue(field.isPopupShowing());
        assertEquals(3, field.getAdapter().getCount());

        // With touch exploration on, the modal popup shows instead; a pick goes through it.
        field.dismissDropDown();
        shadowOf((AccessibilityManager) activity.getSystemService(Context.ACCESSIBILITY_SERVICE))
                .setTouchExplorationEnabled(true);
        field.showDropDown();
        // isPopupShowing covers only the ordinary list; false here, with dropdownPopup showing,
        // proves the modal popup replaced it.
        assertFalse(field.isPopupShowing());
        assertTrue(field.dropdownPopup.isShowing());
        ListView rows = field.dropdownPopup.getListView();
        // The click goes to the popup's item listener, which fills the field, tells the field's
        // listener and closes the popup, so heard must hold exactly position 1.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        assertEquals("Banana", field.getText().toString());
        assertFalse(field.isPopupShowing());
        assertFalse(field.dropdownPopup.isShowing());
        assertEquals(List.of(1), heard);
    }

    @Test
    public void inputTypeNoneTakesNoTyping() {
        AttributeSet none = Robolectric.buildAttributeSet().addAttribute(android.R.attr.inputType, "none").build();
        // inputType none leaves no key listener, so the field can only be filled from the list; a
        // field built without attributes still takes typing.
        assertNull(dropdown(none, "A").getKeyListener());
        assertTrue(new AutoCompleteDropdown(activity, null).getKeyListener() != null);
    }

    @Test
    public void atMostWidensToTheWidestRowCappedAtTheOffer() {
        String wide = "A rather long fruit name that needs room";
        AutoCompleteDropdown field = dropdown(null, "Fig", wide);
        TextView row = (TextView) View.inflate(activity, android.R.layout.simple_list_item_1, null);
        row.setText(wide);
        // Zero specs are UNSPECIFIED, so this gives the row's natural width, the least the field
        // must reach to show the wide item.
        row.measure(0, 0);
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Under AT_MOST 5000 the field widens to its widest row yet stays below the offer. Under
        // AT_MOST 60 the row needs more, so the width is capped at exactly 60.
        field.measure(View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST), unspecified);
        assertTrue(field.getMeasuredWidth() >= row.getMeasuredWidth());
        assertTrue(field.getMeasuredWidth() < 5000);
        field.measure(View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.AT_MOST), unspecified);
        assertEquals(60, field.getMeasuredWidth());
    }

    @Test
    public void theHintComesFromTheLayoutThatShowsIt() {
        AutoCompleteDropdown field = dropdown(null, "A");
        // The hint is set on the layout after the field joined it, and the field's getHint still
        // reports it.
        layout.setHint("Fruit");
        assertEquals("Fruit", field.getHint().toString());
    }

    @Test
    public void passwordToggleMasksUnmasksAndMasksAgainOnModeChange() {
        EditText password = new EditText(activity);
        password.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        layout.addView(password);
        layout.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
        // Clearing these listeners means the mode change at the end reaches only listeners added
        // after this line.
        layout.clearOnEndIconChangedListeners();
        PasswordToggleEndIcon toggle = new PasswordToggleEndIcon(layout);
        toggle.initialize();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        password.setText("secret");
        assertFalse(toggle.endIconView.isChecked());
        assertTrue(toggle.endIconView.isCheckable());

        // The cursor at 3 must stay put when the toggle swaps the transformation method.
        password.setSelection(3);
        toggle.endIconView.performClick();
        assertNull(password.getTransformationMethod());
        assertEquals(3, password.getSelectionEnd());
        password.append("!");
        assertTrue(toggle.endIconView.isChecked());
        toggle.endIconView.performClick();
        assertTrue(PasswordToggleEndIcon.isPasswordHidden(toggle));

        // Unmask once more, then turn the end icon mode off; leaving toggle mode must mask the
        // password again.
        toggle.endIconView.performClick();
        layout.setEndIconMode(TextInputLayout.END_ICON_NONE);
        assertTrue(PasswordToggleEndIcon.isPasswordHidden(toggle));
    }

    @Test
    public void overlayThemesTheViewWithTheThemeAttributeOnTop() {
        AttributeSet plain = Robolectric.buildAttributeSet().build();
        // With no overlay attributes and zero defaults, wrapWithOverlay returns the very same
        // context.
        assertSame(activity, ThemeOverlayWrapper.wrapWithOverlay(activity, plain, 0, 0));

        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.materialThemeOverlay, "@style/ThemeOverlay.AppCompat.Dark")
                .addAttribute(android.R.attr.theme, "@style/ThemeOverlay.AppCompat.Light").build();
        // The wrapper reports the dark overlay as its theme id. Yet isLightTheme resolves nonzero,
        // so the light android:theme is applied on top of it.
        Context wrapped = ThemeOverlayWrapper.wrapWithOverlay(activity, attrs, 0, 0);
        assertEquals(R.style.ThemeOverlay_AppCompat_Dark, ((ContextThemeWrapper) wrapped).getThemeResId());
        TypedValue light = new TypedValue();
        wrapped.getTheme().resolveAttribute(R.attr.isLightTheme, light, true);
        assertTrue(light.data != 0);

        AutoCompleteDropdown field = new AutoCompleteDropdown(activity, attrs);
        assertEquals(R.style.ThemeOverlay_AppCompat_Dark, ((ContextThemeWrapper) field.getContext()).getThemeResId());
    }
}
