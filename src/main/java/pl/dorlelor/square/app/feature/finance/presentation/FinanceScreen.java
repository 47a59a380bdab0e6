/*
 * Describes the finance screen as a lifecycle owner and action presentation. It has a plain-string
 * description, a rich-text title, items as a guarded task, and a finance route built for each id.
 */
package pl.dorlelor.square.app.feature.finance.presentation;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.ActionPresentation;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.RichText;
import pl.dorlelor.square.app.widget.Placeholder;

public interface FinanceScreen extends LifecycleOwner, ActionPresentation {
    String getDescription();
    RichText getTitle();
    GuardedTask getItems();
    FinanceRoute createPresenter(Placeholder id);
}
