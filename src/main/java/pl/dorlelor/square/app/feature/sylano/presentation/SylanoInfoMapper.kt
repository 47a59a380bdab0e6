package pl.dorlelor.square.app.feature.sylano.presentation

import kotlin.time.Duration.Companion.milliseconds
import pl.dorlelor.square.app.feature.sylano.VerificationSettings
import pl.dorlelor.square.app.feature.sylano.servicedata.SylanoServiceDataResponse

object SylanoInfoMapper {
    /**
     * Interval and delay arrive as plain millisecond counts, so 500 becomes 500 ms. Blur severity
     * and size limits pass through unchanged.
     */
    fun mapToInfo(data: SylanoServiceDataResponse) = VerificationSettings(
        frameInterval = data.movieFramesInterval.milliseconds,
        allowAutomaticCapture = data.isDocumentAutoRecognizeEnabled,
        automaticCaptureDelay = data.documentAutoPhotoDelay.milliseconds,
        blurSeverity = data.blurryImageDetectionSeverity,
        width = data.documentPhotoMaxWidth,
        height = data.documentPhotoMaxHeight
    )
}
