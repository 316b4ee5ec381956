package app.theme.overlay;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.app.mathzee.R;

/**
 * Provides a helper that will wrap a Context which has
 * {@code app:materialThemeOverlay}
 */
public class ThemeOverlayWrapper {
    public static final int[] themeAttrs =
            new int[]{android.R.attr.theme, R.attr.theme};
    public static final int[] overlayAttrs = new int[]{R.attr.materialThemeOverlay};

    public static Context wrapWithOverlay(
            Context original, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        int themeRes = 0;
        TypedArray themeInfo;
        themeInfo = original.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
        int materialThemeOverlay = themeInfo.getResourceId(0 /* materialThemeOverlay */, 0);
        themeInfo.recycle();
        // Wrapping is skipped when original is a ContextThemeWrapper whose theme resource id equals
        // the overlay id.
        boolean readyToWrap =
                !(original instanceof ContextThemeWrapper)
                        || (original instanceof ContextThemeWrapper && ((ContextThemeWrapper) original).getThemeResId() != materialThemeOverlay);
        if (materialThemeOverlay != 0 && readyToWrap) {
            ContextThemeWrapper wrapped = new ContextThemeWrapper(original, materialThemeOverlay);
            // Set the theme depending on the theme attr, theme or android:theme if available.
            themeInfo = original.obtainStyledAttributes(attrs, themeAttrs);
            int androidTheme = themeInfo.getResourceId(0 /* android.R.attr.theme */, 0);
            int theme = themeInfo.getResourceId(1 /* theme */, 0);
            themeInfo.recycle();

            // android:theme takes precedence over the app theme attribute. If neither is set, only
            // the overlay applies.
            if (androidTheme != 0) {
                themeRes = androidTheme;
            } else if (theme != 0) {
                themeRes = theme;
            }
            if (themeRes != 0) {
                // With force set to true, the theme style overrides values the overlay already
                // set.
                wrapped.getTheme().applyStyle(themeRes, true);
            }
            return wrapped;
        }
        // Without an overlay attribute, the caller's context is returned unchanged.
        return original;
    }
}
