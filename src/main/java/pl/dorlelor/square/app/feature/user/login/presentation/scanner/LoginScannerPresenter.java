/*
 * Builds a scan state for a placeholder, exposes a QR scanner presenter and maps a scanned code
 * string to a scan state.
 */
package pl.dorlelor.square.app.feature.user.login.presentation.scanner;

import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;

public interface LoginScannerPresenter extends LifecycleOwner {

    ScanState createScannerState(Placeholder placeholder);

    QrScannerPresenter getScannerResult();

    ScanState scanCode(String code);
}
