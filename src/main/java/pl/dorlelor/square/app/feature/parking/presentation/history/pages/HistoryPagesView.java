/*
 * Marks the history pages view as a stateful presentation and adds no members of its own.
 */
package pl.dorlelor.square.app.feature.parking.presentation.history.pages;

import pl.dorlelor.square.app.common.presentation.StatefulPresentation;

public interface HistoryPagesView extends StatefulPresentation {
}
