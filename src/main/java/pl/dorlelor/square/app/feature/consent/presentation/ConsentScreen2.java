/*
 * Presentation contract that is also a lifecycle owner; its only added member is a guarded task
 * for the footer.
 */
package pl.dorlelor.square.app.feature.consent.presentation;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.PresentationContract;

public interface ConsentScreen2 extends PresentationContract, pl.dorlelor.square.app.common.presentation.LifecycleOwner {
    GuardedTask getFooter();
}
