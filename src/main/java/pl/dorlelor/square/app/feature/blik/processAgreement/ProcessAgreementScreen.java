/*
 * Contract for the process agreement screen: a lifecycle owner that exposes its rich text and
 * guarded task and turns a placeholder into a PhoneAssignmentState.
 */
package pl.dorlelor.square.app.feature.blik.processAgreement;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.feature.blik.settings.phoneAssignment.PhoneAssignmentState;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface ProcessAgreementScreen extends LifecycleOwner {

    RichText getText();

    GuardedTask getGuardedTask();

    PhoneAssignmentState createState(Placeholder placeholder);
}
