/*
 * Presentation contract for a repayment screen that exposes a guarded state task and a rich-text
 * header, and builds an automatic-repayment effect from placeholder parameters.
 */
package pl.dorlelor.square.app.feature.card.presentation.repayment;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.PresentationContract;
import pl.dorlelor.square.app.feature.card.presentation.repayment.automatic.AutomaticRepaymentEffect;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface RepaymentScreen extends PresentationContract {
    GuardedTask getState();

    RichText getHeader();

    AutomaticRepaymentEffect getAutomaticRepayment(Placeholder parameters);
}
