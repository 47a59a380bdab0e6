/*
 * Stateful scheduled history page, declared with no members of its own.
 */
package pl.dorlelor.square.app.feature.history.presentation.pages;

import pl.dorlelor.square.app.common.presentation.StatefulPresentation;

public interface ScheduledHistoryPage extends StatefulPresentation {
}
