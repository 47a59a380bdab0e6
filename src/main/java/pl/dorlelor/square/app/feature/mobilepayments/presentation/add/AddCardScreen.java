/*
 * Marker interface that adds nothing to AddCardView, so it offers only lifecycle ownership and
 * getTerms.
 */
package pl.dorlelor.square.app.feature.mobilepayments.presentation.add;

public interface AddCardScreen extends AddCardView {
}
