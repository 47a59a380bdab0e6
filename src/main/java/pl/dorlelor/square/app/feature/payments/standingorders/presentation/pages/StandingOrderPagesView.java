/*
 * Adds no members; it only extends StatefulPresentation for the pages view.
 */
package pl.dorlelor.square.app.feature.payments.standingorders.presentation.pages;

import pl.dorlelor.square.app.common.presentation.StatefulPresentation;

public interface StandingOrderPagesView extends StatefulPresentation {
}
