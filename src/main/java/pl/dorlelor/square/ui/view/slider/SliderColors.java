/*
 * Declares how a slider looks up its text, thumb, tick and track colors. Text and thumb also
 * depend on an active flag, while tick and track depend only on enabled.
 */
package pl.dorlelor.square.ui.view.slider;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.n3;

public interface SliderColors {

    n3 getTextColor(boolean enabled, boolean active, Composer composer, int changed);

    n3 getThumbColor(boolean enabled, boolean active, Composer composer, int changed);

    n3 getTickColor(boolean enabled, Composer composer, int changed);

    n3 getTrackColor(boolean enabled, Composer composer, int changed);
}
