package pl.dorlelor.square.app.feature.mobilepayments.presentation.virtualcard.pinsetup;

import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

/**
 * The next step is a VirtualCardPinSetupStep and the presenter yields a VirtualCardPinSetupEvent.
 * There is no strings task.
 */
public interface VirtualCardPinSetupScreen extends LifecycleOwner {
    VirtualCardPinSetupEvent createPresenter(Placeholder placeholder);

    RichText getHeader();

    VirtualCardPinSetupStep getNextStep();
}
