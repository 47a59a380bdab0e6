/*
 * Lifecycle-bound contract that exposes a guarded content task and the rich-text toolbar text.
 */
package pl.dorlelor.square.app.feature.billingsAndStatements.presentation;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.RichText;

public interface BillingsStatementsView extends LifecycleOwner {

    GuardedTask getContent();

    RichText getToolbar();
}
