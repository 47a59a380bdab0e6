/*
 * Gives the scanner's starting ScanningState on each call, built from LoginQrScannerConfig's list
 * state plus read-only null and false values.
 */
package pl.dorlelor.square.app.feature.loginQr.scanner

import pl.dorlelor.square.app.common.domain.createReadOnlyValue
import pl.dorlelor.square.app.widget.ScanWidgetState

object ScannerInitialStateFactory : () -> ScanWidgetState {

    override fun invoke(): ScanWidgetState = ScanWidgetState.ScanningState(
        LoginQrScannerConfig.INSTANCE.buildListState(),
        createReadOnlyValue(null),
        createReadOnlyValue(false)
    )

}
