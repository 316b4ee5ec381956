/*
 * Password visibility toggle for a TextInputLayout end icon, built on the textInputLayout, context
 * and endIconView fields of EndIconDelegate. initialize sets the eye drawable, its description and
 * a click handler that switches the EditText between masked and plain text, then registers two
 * listeners. When an EditText is attached, the icon is shown, made checkable and synced, and a
 * text watcher re-syncs it before each text change. When the end icon changes away from the
 * password toggle, the text is masked again and the watcher is removed. The icon is checked while
 * the text is shown unmasked.
 */
package app.textfield.dropdown;

import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.content.res.AppCompatResources;

import com.app.mathzee.R;
import com.google.android.material.internal.TextWatcherAdapter;
import com.google.android.material.textfield.TextInputLayout;

public class PasswordToggleEndIcon extends EndIconDelegate {
    public PasswordToggleEndIcon(TextInputLayout textInputLayout) {
        super(textInputLayout);
    }

    /**
     * Hidden means the EditText's transformation is a PasswordTransformationMethod; having no
     * EditText counts as not hidden.
     */
    public static boolean isPasswordHidden(PasswordToggleEndIcon iconDelegate) {
        EditText editText = iconDelegate.textInputLayout.getEditText();
        return (editText != null && (editText.getTransformationMethod() instanceof PasswordTransformationMethod));
    }

    public final TextWatcher textWatcher =
            new TextWatcherAdapter() {
                @Override
                public void beforeTextChanged(
                        CharSequence charSequence, int start, int count, int after) {
                    // Runs before each text change so the checked state follows the current
                    // masking.
                    endIconView.setChecked(!isPasswordHidden(PasswordToggleEndIcon.this));
                }
            };

    public final TextInputLayout.OnEditTextAttachedListener attachListener =
            new TextInputLayout.OnEditTextAttachedListener() {
                @Override
                public void onEditTextAttached(TextInputLayout textInputLayout) {
                    EditText editText = textInputLayout.getEditText();
                    textInputLayout.setEndIconVisible(true);
                    textInputLayout.setEndIconCheckable(true);
                    endIconView.setChecked(!isPasswordHidden(PasswordToggleEndIcon.this));

                    // Removing before adding keeps a single copy of the watcher if the same
                    // EditText is attached again.
                    editText.removeTextChangedListener(textWatcher);
                    editText.addTextChangedListener(textWatcher);
                }
            };

    public final TextInputLayout.OnEndIconChangedListener endIconChangeListener =
            (textInputLayout, previousIcon) -> {
                final EditText editText = textInputLayout.getEditText();
                // Applies only when the previous end icon was the password toggle. The text is
                // masked again, and the watcher is detached later through post rather than during
                // this call.
                if (editText != null && previousIcon == TextInputLayout.END_ICON_PASSWORD_TOGGLE) {
                    editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    editText.post(() -> editText.removeTextChangedListener(textWatcher));
                }
            };

    @Override
    public void initialize() {
        textInputLayout.setEndIconDrawable(AppCompatResources.getDrawable(context, R.drawable.design_password_eye));
        textInputLayout.setEndIconContentDescription(
                textInputLayout.getResources().getText(R.string.password_toggle_content_description));
        textInputLayout.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditText editText = textInputLayout.getEditText();
                if (editText == null) {
                    return;
                }
                // The cursor position is read before the switch and restored after it; a negative
                // value means no selection, so nothing is restored.
                int selection = editText.getSelectionEnd();
                // Hidden text becomes plain through a null transformation, and plain text becomes
                // masked.
                editText.setTransformationMethod(
                        isPasswordHidden(PasswordToggleEndIcon.this)
                                ? null
                                : PasswordTransformationMethod.getInstance());
                if (selection >= 0) {
                    editText.setSelection(selection);
                }
                textInputLayout.refreshEndIconDrawableState();
            }
        });
        textInputLayout.addOnEditTextAttachedListener(attachListener);

        textInputLayout.addOnEndIconChangedListener(endIconChangeListener);

        EditText editText = textInputLayout.getEditText();

        // An input type counts only when it equals one of these variation constants exactly. For
        // example, TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD is 0x81, not 0x80, so it does
        // not match.
        boolean isPasswordInputType =
                editText != null
                        && (editText.getInputType() == EditorInfo.TYPE_NUMBER_VARIATION_PASSWORD
                        || editText.getInputType() == EditorInfo.TYPE_TEXT_VARIATION_PASSWORD
                        || editText.getInputType() == EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                        || editText.getInputType() == EditorInfo.TYPE_TEXT_VARIATION_WEB_PASSWORD);

        // Fields that match start out masked.
        if (isPasswordInputType) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
