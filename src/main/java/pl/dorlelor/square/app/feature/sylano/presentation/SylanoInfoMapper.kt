package pl.dorlelor.square.app.feature.sylano.presentation

import kotlin.time.Duration.Companion.milliseconds
import pl.dorlelor.square.app.feature.sylano.VerificationSettings
import pl.dorlelor.square.app.feature.sylano.servicedata.SylanoServiceDataResponse

object SylanoInfoMapper {
    /**
     * Interval and delay arrive as durations: the interval goes on in ms, the delay in seconds. Blur severity
     * and size limits pass through unchanged.
     */
    fun mapToInfo(data: SylanoServiceDataResponse) = VerificationSettings(
        data.movieFramesInterval.inWholeMilliseconds,
        data.isDocumentAutoRecognizeEnabled,
        data.documentAutoPhotoDelay.inWholeSeconds,
        data.blurryImageDetectionSeverity,
        data.documentPhotoMaxWidth,
        data.documentPhotoMaxHeight
    )
}
