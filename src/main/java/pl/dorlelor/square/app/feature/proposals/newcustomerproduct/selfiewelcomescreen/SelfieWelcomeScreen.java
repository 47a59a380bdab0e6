/*
 * Selfie welcome screen contract: supplies an image and the header, steps and buttons layout, and
 * creates a WelcomeScreenState for a Placeholder.
 */
package pl.dorlelor.square.app.feature.proposals.newcustomerproduct.selfiewelcomescreen;

import pl.dorlelor.square.app.common.presentation.AmountPresentation;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface SelfieWelcomeScreen extends AmountPresentation {

    RichText getImage();

    WelcomeScreenLayout getActions();

    WelcomeScreenState create(Placeholder placeholder);

}
