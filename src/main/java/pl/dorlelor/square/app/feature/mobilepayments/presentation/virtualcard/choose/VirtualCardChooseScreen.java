/*
 * Lifecycle-bound screen contract that turns a Placeholder into a VirtualCardState and exposes a
 * header RichText and a strings GuardedTask.
 */
package pl.dorlelor.square.app.feature.mobilepayments.presentation.virtualcard.choose;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.feature.mobilepayments.presentation.virtualcard.VirtualCardState;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface VirtualCardChooseScreen extends LifecycleOwner {
    VirtualCardState createPresenter(Placeholder placeholder);

    RichText getHeader();

    GuardedTask getStrings();
}
