/*
 * Lifecycle-bound mobile authorization screen contract that turns a Placeholder into a
 * MobileAuthorizationStep and exposes a header RichText and a strings GuardedTask.
 */
package pl.dorlelor.square.app.feature.mobileAuthorization;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface MobileAuthorizationScreen2 extends LifecycleOwner {
    MobileAuthorizationStep createPresenter(Placeholder placeholder);

    RichText getHeader();

    GuardedTask getStrings();
}
