/*
 * Declares the switch's color lookups. The icon color depends only on enabled, while thumb and
 * track colors also depend on checked.
 */
package pl.dorlelor.square.ui.view.switch_;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.n3;

public interface SwitchColors {

    n3 getIconColor(boolean enabled, Composer composer, int changed);

    n3 getThumbColor(boolean enabled, boolean checked, Composer composer, int changed);

    n3 getTrackColor(boolean enabled, boolean checked, Composer composer, int changed);
}
