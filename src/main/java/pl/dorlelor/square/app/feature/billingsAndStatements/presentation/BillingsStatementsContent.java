/*
 * Lifecycle-bound contract that exposes two guarded tasks, one for fees and one for statements.
 */
package pl.dorlelor.square.app.feature.billingsAndStatements.presentation;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;

public interface BillingsStatementsContent extends LifecycleOwner {

    GuardedTask getFees();

    GuardedTask getStatements();
}
