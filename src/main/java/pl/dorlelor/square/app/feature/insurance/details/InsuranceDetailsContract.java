/*
 * Declares what an insurance details view supplies: a rich-text title, an action built from a
 * placeholder and a guarded task. It also inherits the LifecycleOwner contract.
 */
package pl.dorlelor.square.app.feature.insurance.details;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface InsuranceDetailsContract extends LifecycleOwner {

    RichText getTitle();

    InsuranceDetailsAction createContent(Placeholder placeholder);

    GuardedTask getInsurance();
}
