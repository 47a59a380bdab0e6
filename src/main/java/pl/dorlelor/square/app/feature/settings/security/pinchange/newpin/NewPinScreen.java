/*
 * Contract for a lifecycle-bound new-PIN screen: it supplies header text, builds its result state
 * from a placeholder and exposes its navigation model.
 */
package pl.dorlelor.square.app.feature.settings.security.pinchange.newpin;

import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface NewPinScreen extends LifecycleOwner {
    RichText header();
    NewPinResult createState(Placeholder placeholder);
    NewPinScreenModel navigation();
}
