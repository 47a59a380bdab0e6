/*
 * Declares what the transfer options view supplies: an OptionSectionList of options, a header, and
 * a TransferOption built from a Placeholder.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.options;

import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface TransferRequestOptionsScreen extends LifecycleOwner {
    OptionSectionList getOptions();

    RichText getHeader();

    TransferOption createPresenter(Placeholder placeholder);
}
