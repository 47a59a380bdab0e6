package pl.dorlelor.square.app.feature.mobilepayments.presentation.virtualcard.pinsetup;

import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

/**
 * The next step is a VirtualCardPinSetupContent and the presenter yields a PinSetupResult.
 * There is no strings task.
 */
public interface VirtualCardPinSetupScreen extends LifecycleOwner {
    PinSetupResult createPresenter(Placeholder placeholder);

    RichText getHeader();

    VirtualCardPinSetupContent getNextStep();
}
