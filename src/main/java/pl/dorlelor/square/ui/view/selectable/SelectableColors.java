/*
 * Declares the color lookups a selectable control needs, each keyed on whether it is enabled and
 * on its ToggleableState, plus a single Brush for the disabled look.
 */
package pl.dorlelor.square.ui.view.selectable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.n3;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.state.ToggleableState;

public interface SelectableColors {
    n3 getBackgroundBrush(boolean enabled, ToggleableState state, Composer composer, int changed);

    Brush getBorderColor(boolean enabled, ToggleableState state, Composer composer, int changed);

    n3 getIconColor(boolean enabled, ToggleableState state, Composer composer, int changed);

    n3 getTextColor(boolean enabled, ToggleableState state, Composer composer, int changed);

    /**
     * Unlike the other four methods, takes no enabled flag and no state.
     */
    Brush getDisabledBrush(Composer composer, int changed);
}
