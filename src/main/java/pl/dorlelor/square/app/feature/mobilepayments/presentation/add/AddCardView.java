/*
 * Lifecycle-bound view contract whose only own member returns the terms as a GuardedTask.
 */
package pl.dorlelor.square.app.feature.mobilepayments.presentation.add;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;

public interface AddCardView extends LifecycleOwner {
    GuardedTask getTerms();
}
