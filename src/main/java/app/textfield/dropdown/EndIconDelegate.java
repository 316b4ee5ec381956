/*
 * Gives each end-icon behaviour the layout it belongs to, that layout's context and its end icon
 * button, all fixed at construction. Callers then invoke initialize() so the subclass can attach
 * its behaviour.
 */
package app.textfield.dropdown;

import android.content.Context;

import com.app.mathzee.R;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Base of an end icon's behaviour on a TextInputLayout; initialize() sets the icon up.
 */
public abstract class EndIconDelegate {
    public final TextInputLayout textInputLayout;
    public final Context context;
    public final CheckableImageButton endIconView;

    public EndIconDelegate(TextInputLayout textInputLayout) {
        this.textInputLayout = textInputLayout;
        this.context = textInputLayout.getContext();
        // The layout's own end icon, which is not public on TextInputLayout.
        this.endIconView = textInputLayout.findViewById(R.id.text_input_end_icon);
    }

    public abstract void initialize();
}
