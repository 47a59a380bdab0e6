/*
 * Main transfer screen tied to a lifecycle, exposing a rich-text header and a guarded task for its
 * primary action.
 */
package pl.dorlelor.square.app.feature.payments.transfers.main.presentation;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.RichText;

public interface TransferMainView extends LifecycleOwner {


    RichText getHeader();

    GuardedTask getPrimaryAction();
}
