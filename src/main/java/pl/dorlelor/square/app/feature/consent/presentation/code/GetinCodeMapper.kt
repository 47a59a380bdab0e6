package pl.dorlelor.square.app.feature.consent.presentation.code

import kotlin.time.DurationUnit
import pl.dorlelor.square.app.common.domain.createReadOnlyValue
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.consent.domain.GenerateGetinCodeResponse
import pl.dorlelor.square.app.feature.consent.domain.GetinCode
import pl.dorlelor.square.app.feature.consent.domain.GetinCodeScreen
import pl.dorlelor.square.app.feature.consent.domain.GetinCodeStatusModel
import pl.dorlelor.square.app.feature.consent.presentation.GetinCodeModel
import pl.dorlelor.square.app.feature.consent.presentation.GetinCodeModel.GetinCodeStatus
import pl.dorlelor.square.app.widget.ProgressTimerModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.translations.Translations.GetinCodeTranslations

object GetinCodeMapper {

    fun codeText(code: GetinCode): RichText =
        createPlainText(text = code.value, tag = "psd2.getin_code.code")

    /**
     * A freshly generated code always starts ACTIVE with saving disabled. The countdown text and
     * the progress timer both come from expiresIn.
     */
    fun createState(getinCodeModel: GenerateGetinCodeResponse, presentationFactory: AppComponent) =
        with(GetinCodeTranslations) {
            with(screen) {
                // Remaining time is expiresIn cut down to whole seconds, so 90.7 s shows as 90.
                GetinCodeModel(
                    description = description,
                    title = title,
                    getinCode = createReadOnlyValue(codeText(getinCodeModel.getinCode)),
                    copyCodeButton = TextAction(
                        text = copyCode
                    ),
                    saveCodeButton = TextAction(
                        text = saveCode,
                        isEnabled = createReadOnlyValue(false)
                    ),
                    progressTimer = ProgressTimerModel(
                        time = getinCodeModel.validity,
                        timerDuration = getinCodeModel.expiresIn,
                        tag = "psd2.getin_code.progress_bar"
                    ),
                    remainingTime = createReadOnlyValue(
                        value = formatRemainingTime(
                            getinCodeModel.expiresIn.toLong(
                                unit = DurationUnit.SECONDS
                            ).toInt()
                        )
                    ),
                    status = createReadOnlyValue(
                        value = mapStatus(
                            status = GetinCodeStatusModel.Status.ACTIVE,
                            getinCode = getinCodeModel.getinCode,
                            presentationFactory = presentationFactory
                        )
                    )
                )
            }
        }

    /**
     * Only IN_PROGRESS builds a new presentation through the factory; every other status maps to a
     * fixed object. The when is exhaustive, so a new enum value needs a branch here.
     */
    fun mapStatus(
        status: GetinCodeStatusModel.Status,
        getinCode: GetinCode,
        presentationFactory: AppComponent
    ): GetinCodeStatus = when (status) {
        GetinCodeStatusModel.Status.IN_PROGRESS -> GetinCodeStatus.PresentationStatus(
            navigateScreen = presentationFactory.createGetinCodePresentation(
                screen = GetinCodeScreen.GetinCodeInProgress(getinCode)
            )
        )
        GetinCodeStatusModel.Status.ACTIVE -> GetinCodeStatus.ActiveStatus
        GetinCodeStatusModel.Status.EXPIRED -> GetinCodeStatus.ExpiredStatus
        GetinCodeStatusModel.Status.USED -> GetinCodeStatus.UsedStatus
        GetinCodeStatusModel.Status.ERROR -> GetinCodeStatus.ErrorStatus
    }

    fun formatRemainingTime(remainingSeconds: Int): RichText {
        // Zero or negative seconds means the code has run out, so the expired label is shown
        // instead of a countdown.
        return if (remainingSeconds > 0) {
            with(GetinCodeTranslations.screen.remainingTime) {
                val segments = buildList {
                    // The segments are the label, then a space, then the duration in bold, in that
                    // order.
                    add(RichText.Segment.Plain(text = items))
                    add(RichText.Segment.Plain(text = " "))
                    add(
                        RichText.Segment.Bold(
                            CodeDurationFormatter
                                .formatDuration(
                                    durationInSeconds = remainingSeconds
                                )
                        )
                    )
                }
                // The tag comes from the remainingTime translation's text.
                return RichText(
                    // A single segment is used as is, several are combined
                    segment = if (segments.size == 1) segments[0] else RichText.Segment.Combined(segments),
                    tag = text
                )
            }
        } else {
            GetinCodeTranslations.screen.expired.label
        }
    }
}
