/*
 * Screen contract for choosing how a deposit renews, offering a picker with title and description
 * tasks.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.edit.renewaloption;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.RichText;

public interface RenewalOptionScreen extends LifecycleOwner {
    RichText getPicker();

    GuardedTask getTitle();

    GuardedTask getDescription();
}
