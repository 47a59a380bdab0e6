/*
 * Builds the scanner's announcement content anew from the shared LoginQrScannerConfig on every
 * invocation.
 */
package pl.dorlelor.square.app.feature.loginQr.scanner

import pl.dorlelor.square.app.feature.announcement.presentation.AnnouncementContent

object ScannerAnnouncementFactory : () -> AnnouncementContent {

    override fun invoke(): AnnouncementContent = LoginQrScannerConfig.INSTANCE.buildScreenState()

}
