/*
 * Presentation contract for a code screen, with a state task, a rich-text header and a resendCode
 * command that returns nothing.
 */
package pl.dorlelor.square.app.feature.consent.presentation.code;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.PresentationContract;
import pl.dorlelor.square.app.widget.RichText;

public interface CodeScreen extends PresentationContract {
    GuardedTask getCodeState();

    RichText getHeader();

    void resendCode();
}
