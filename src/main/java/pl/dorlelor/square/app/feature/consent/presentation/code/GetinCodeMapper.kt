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
            presentation = presentationFactory.createGetinCodePresentation(
                screen = GetinCodeScreen.GetinCodeInProgress(getinCode)
            )
        )
        GetinCodeStatusModel.Status.ACTIVE -> GetinCodeStatus.ActiveStatus
        GetinCodeStatusModel.Status.EXPIRED -> GetinCodeStatus.ExpiredStatus
        GetinCodeStatusModel.Status.USED -> GetinCodeStatus.UsedStatus
        GetinCodeStatusModel.Status.ERROR -> GetinCodeStatus.HiddenStatus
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
                                    remainingSeconds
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

// The response, the model and the texts under the names this mapper reads.

/** The code as shown: its two halves apart ("123 456"), as the hint that replaces it once it runs out ("--- ---"). */
private val GetinCode.value: String get() = formattedCode

private val GenerateGetinCodeResponse.getinCode: GetinCode get() = code

/** The code's whole validity: the timer bar's full length. */
private val GenerateGetinCodeResponse.validity get() = totalTime

/** The time the code has left: the countdown's start and the bar's starting fill. */
private val GenerateGetinCodeResponse.expiresIn get() = timeLeft

private fun createPlainText(text: String, tag: String) = createPlainText(text = text, testTag = tag)

/** The timer bar over [time], filled to the [timerDuration] left (the presenter updates it with the time left). */
private fun ProgressTimerModel(time: kotlin.time.Duration, timerDuration: kotlin.time.Duration, tag: String) =
    ProgressTimerModel(duration = time, elapsed = timerDuration, testTag = tag)

/**
 * The code card: [title] over [description], the code, the copy link and the refresh link (the code screen shows the
 * copy link while it is enabled, else the refresh link while that is enabled), the timer bar and its caption, the status.
 */
private fun GetinCodeModel(
    description: RichText,
    title: RichText,
    getinCode: pl.dorlelor.square.app.common.domain.StateHolder<*>,
    copyCodeButton: TextAction,
    saveCodeButton: TextAction,
    progressTimer: ProgressTimerModel,
    remainingTime: pl.dorlelor.square.app.common.domain.StateHolder<*>,
    status: pl.dorlelor.square.app.common.domain.StateHolder<*>,
) = GetinCodeModel(
    header = title,
    message = description,
    getinCode = getinCode,
    copyButton = copyCodeButton,
    refreshButton = saveCodeButton,
    time = progressTimer,
    timeDescription = remainingTime,
    getinCodeStatus = status,
)

private fun RichText(segment: RichText.Segment, tag: String) = RichText(segment, testTag = tag)

/** The code screen's texts (getin_code.home): the card's header and message, its two links, the timer caption. */
private val GetinCodeTranslations.screen get() = GetinCodeScreenTexts

private object GetinCodeScreenTexts {
    val title get() = GetinCodeTranslations.home.getHeader()
    val description get() = GetinCodeTranslations.home.getMessage()
    val copyCode get() = GetinCodeTranslations.home.getCopyText()
    val saveCode get() = GetinCodeTranslations.home.getRefreshText()
    /** "Kod ważny jeszcze:", shown before the time left. */
    val remainingTime get() = GetinCodeTranslations.home.getCodeValidUntil()
    val expired get() = ExpiredTexts
}

private object ExpiredTexts {
    val label get() = GetinCodeTranslations.home.getCodeExpired()
}

/** The caption's label text. */
private val RichText.items: String get() = text
