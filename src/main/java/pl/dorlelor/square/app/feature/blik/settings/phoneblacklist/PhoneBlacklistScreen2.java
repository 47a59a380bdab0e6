/*
 * Declares what the phone blacklist settings view supplies: a lifecycle owner that is also an
 * ActionPresentation, with a guarded domain task, a header text, and a way to build its
 * PhoneBlacklistState from a Placeholder.
 */
package pl.dorlelor.square.app.feature.blik.settings.phoneblacklist;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.ActionPresentation;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface PhoneBlacklistScreen2 extends LifecycleOwner, ActionPresentation {
    GuardedTask getDomain();

    RichText getHeader();

    PhoneBlacklistState createPresenter(Placeholder placeholder);
}
