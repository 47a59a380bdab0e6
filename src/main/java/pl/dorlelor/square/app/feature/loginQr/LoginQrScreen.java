/*
 * Declares what a lifecycle-bound login QR screen must provide: a factory that turns a Placeholder
 * into a LoginQrState presenter, plus a header RichText, a strings GuardedTask and a footer
 * ReadOnlyStateHolder.
 */
package pl.dorlelor.square.app.feature.loginQr;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface LoginQrScreen extends LifecycleOwner {
    LoginQrState createPresenter(Placeholder placeholder);

    RichText getHeader();

    GuardedTask getStrings();

    ReadOnlyStateHolder getFooter();
}
