/*
 * Deposit list screen contract that joins stateful and action presentation and adds no members of
 * its own.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.list;

import pl.dorlelor.square.app.common.presentation.ActionPresentation;
import pl.dorlelor.square.app.common.presentation.StatefulPresentation;

public interface DepositListScreen extends StatefulPresentation, ActionPresentation {
}
