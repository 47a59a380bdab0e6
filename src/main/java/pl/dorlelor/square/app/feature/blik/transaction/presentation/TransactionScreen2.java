/*
 * Declares what the transaction view supplies: a lifecycle owner with a guarded domain task, a
 * header, a TransactionAction built from a Placeholder, a read-only holder for the transaction
 * state, and a DialogPresentation for the summary.
 */
package pl.dorlelor.square.app.feature.blik.transaction.presentation;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder;
import pl.dorlelor.square.app.common.presentation.DialogPresentation;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface TransactionScreen2 extends LifecycleOwner {
    GuardedTask getDomain();

    RichText getHeader();

    TransactionAction createPresenter(Placeholder placeholder);

    ReadOnlyStateHolder getTransaction();

    DialogPresentation getSummary();
}
