/*
 * Declares a lifecycle-bound screen contract whose createPresenter turns a Placeholder into a
 * LoginQrAgreementAction and which also exposes a header RichText and a strings GuardedTask.
 */
package pl.dorlelor.square.app.feature.loginQr.agreement;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface LoginQrAgreementScreen extends LifecycleOwner {
    LoginQrAgreementAction createPresenter(Placeholder placeholder);

    RichText getHeader();

    GuardedTask getStrings();
}
