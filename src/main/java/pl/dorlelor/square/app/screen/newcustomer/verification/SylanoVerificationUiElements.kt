package pl.dorlelor.square.app.screen.newcustomer.verification

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.imageResource
import pl.dorlelor.square.ui.view.accessibilityDescription
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.ContentDescriptorModel
import pl.dorlelor.square.app.widget.SylanoWidget
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.ScanWidgetState.PermissionPrompt
import pl.dorlelor.square.ui.AppColors
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.SquareTheme
import pl.dorlelor.square.ui.dimensions
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.util.collectAsStateLifecycleAware
import pl.dorlelor.square.ui.view.Image
import pl.dorlelor.square.ui.view.buttons.PrimaryButton
import pl.dorlelor.square.ui.view.verification.CameraVerifier
import pl.dorlelor.square.ui.view.verification.InterestArea
import pl.dorlelor.square.ui.view.verification.LivenessCameraController
import pl.dorlelor.square.ui.view.verification.VerificationCamera

/**
 * These are shared drawing constants. Each angle is the fixed progress value for one liveness
 * step.
 */
private val style = object {
    val size = 70.dp
    val shadowColor = Color(0x66000000)
    val progress = 0f
    val angleTop = 90f
    val angleRight = 180f
    val angleLeft = 270f
    // An alpha just below 1 lets graphicsLayer composite its content as one group while it still
    // looks opaque.
    val alpha = 0.99f
}

@Composable
fun SylanoVerificationUIElements(
    sylanoModel: SylanoWidget.Model,
    verificationState: VerificationCamera,
    interestArea: InterestArea
) {
    // Only a CameraVerifier or a LivenessCameraController shows any UI. Every other camera state
    // draws nothing.
    when (verificationState) {
        is CameraVerifier -> {
            // A CameraVerifier shows only the document/selfie screen. Liveness models draw nothing
            // for it.
            when (sylanoModel) {
                is SylanoWidget.Model.DocumentSelfie -> {
                    DocumentSelfieScreen(
                        imageSource = sylanoModel.image,
                        action = sylanoModel.action,
                        cta = sylanoModel.cta,
                        onClick = { verificationState.capture() }
                    )
                }
                is SylanoWidget.Model.Liveness -> Unit
            }
        }
        is LivenessCameraController -> {
            // Start and Straight share progress 0. A DocumentSelfie model yields null, so no
            // overlay is shown for it.
            val progress = when (sylanoModel) {
                is SylanoWidget.Model.DocumentSelfie -> null
                is SylanoWidget.Model.Liveness.Start -> style.progress
                is SylanoWidget.Model.Liveness.Top -> style.angleTop
                is SylanoWidget.Model.Liveness.Right -> style.angleRight
                is SylanoWidget.Model.Liveness.Straight -> style.progress
                is SylanoWidget.Model.Liveness.Left -> style.angleLeft
            }
            // Every liveness step except Start shimmers.
            val shimmer = sylanoModel !is SylanoWidget.Model.Liveness.Start
            progress?.let {
                // The progress lambda reads the controller's value when it is called, so the
                // overlay always sees the current progress.
                CameraProgressOverlay(
                    tag = sylanoModel.action,
                    progress = it,
                    progressFlow = { verificationState.progress.value },
                    interestArea = interestArea,
                    shimmerable = shimmer
                )
            }
        }
        else -> Unit
    }
}

@Composable
private fun DocumentSelfieScreen(
    imageSource: ImageSource,
    action: RichText,
    cta: ContentDescriptorModel,
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        // The weight gives the image card all the height that the bottom column leaves free.
        Box(modifier = Modifier.weight(1f)) {
            ImageShimmerableCard(
                image = imageSource,
                modifier = Modifier
                    .fillMaxSize()
                    .graphicsLayer(alpha = style.alpha),
                painterFactory = { bitmap -> ImageOverlayPainter(style.shadowColor, bitmap) }
            )
        }

        Column(
            modifier = Modifier
                .graphicsLayer(alpha = style.alpha)
                .fillMaxWidth()
                .drawBehind { drawRect(color = style.shadowColor, size = size) }
                .padding(horizontal = dimensions().spacing.large),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.height(dimensions().spacing.medium))
            CenteredText(
                richText = action,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = SquareTheme.typography.body.withColor(squareColors().inverse.primary)
            )

            Spacer(Modifier.height(dimensions().spacing.small))
            val buttonStyle = ButtonStyles.primary
            buttonStyle.applyContent(cta.content)
            PrimaryButton(
                modifier = Modifier.wrapContentSize(),
                buttonModifier = Modifier.size(style.size),
                style = buttonStyle,
                enabled = cta.enabled.collectAsStateLifecycleAware().value,
                text = cta.content.text,
                onClick = { onClick() }
            )

            Spacer(Modifier.height(dimensions().spacing.small))
        }
    }
}

/**
 * The liveness step's overlay: the face-rotation mask with its progress arrow
 * ([FaceRotationWithProgressArrowMask]): the step's instruction, the step's angle as the arrow's
 * rotation, the controller's progress and the area the face is framed in; the arrow shows on every
 * step but Start.
 */
@Composable
private fun CameraProgressOverlay(
    tag: RichText,
    progress: Float,
    progressFlow: () -> Float,
    interestArea: InterestArea,
    shimmerable: Boolean,
) = FaceRotationWithProgressArrowMask(
    description = tag,
    rotation = progress,
    progressFromZeroTo100 = progressFlow,
    interestArea = interestArea,
    showArrow = shimmerable,
)

// The call-to-action model's parts under the names the document/selfie screen reads: its descriptor as the button's
// content (the label as its text) and its enabled flag.
private val ContentDescriptorModel.content get() = contentDescriptor
private val pl.dorlelor.square.app.common.domain.AccessibilityProvider.text get() = label
private val ContentDescriptorModel.enabled get() = isEnabled

/**
 * The verification screen's prompt drawn by [SylanoVerificationUIElements]: a camera prompt is the document shot (its
 * mask as the sample image, its description as the instruction, its camera button as the capture button); a timed
 * prompt is the liveness step of its challenge, as LivenessCameraController reads the prompt kinds (persistent = up,
 * delayed = right, repeating = left, long = down, short = blink). The blink step has no direction, so it is the
 * step without the arrow (Start); looking down is the arrow's rest angle (Straight).
 */
@Composable
internal fun SylanoVerificationUiElements(
    prompt: PermissionPrompt,
    verificationState: VerificationCamera,
    interestArea: InterestArea,
) = SylanoVerificationUIElements(
    sylanoModel = when (prompt) {
        is PermissionPrompt.CameraPrompt -> SylanoWidget.Model.DocumentSelfie(prompt.cameraMask, prompt.description, prompt.cameraButton)
        is PermissionPrompt.TimedPrompt.PersistentTimedPrompt -> SylanoWidget.Model.Liveness.Top(prompt.description)
        is PermissionPrompt.TimedPrompt.DelayedTimedPrompt -> SylanoWidget.Model.Liveness.Right(prompt.description)
        is PermissionPrompt.TimedPrompt.RepeatingTimedPrompt -> SylanoWidget.Model.Liveness.Left(prompt.description)
        is PermissionPrompt.TimedPrompt.LongTimedPrompt -> SylanoWidget.Model.Liveness.Straight(prompt.description)
        is PermissionPrompt.TimedPrompt.ShortTimedPrompt -> SylanoWidget.Model.Liveness.Start(prompt.description)
    },
    verificationState = verificationState,
    interestArea = interestArea,
)

/**
 * The manual shot: a reset of the document result, on which the scanner takes a photo itself (VerificationScanner
 * handles DocumentReset as the manual capture).
 */
private fun CameraVerifier.capture() = reset()

// The names the document/selfie screen draws with, joined to the widgets that exist.

/** The instruction text, centred: [SegmentedText] with the given alignment and style. */
@Composable
private fun CenteredText(
    richText: RichText,
    modifier: Modifier,
    textAlign: TextAlign,
    style: pl.dorlelor.square.ui.SegmentedTextStyle,
) = SegmentedText(text = richText, modifier = modifier, textAlign = textAlign, style = style)

/** The theme's colours; `inverse.primary` is the light content colour drawn on the dark shadow ([AppColors.onPrimary]). */
@Composable
private fun squareColors() = AppTheme.colors

private class InverseColors(val primary: Color)

private val AppColors.inverse: InverseColors
    @Composable
    get() = InverseColors(onPrimary)

/** The capture button's style: the primary button, announced with the content descriptor applied to it. */
private object ButtonStyles {
    val primary get() = CaptureButtonStyle()
}

private class CaptureButtonStyle {
    var content: pl.dorlelor.square.app.common.domain.AccessibilityProvider? = null

    fun applyContent(content: pl.dorlelor.square.app.common.domain.AccessibilityProvider) {
        this.content = content
    }
}

/** [PrimaryButton] of [buttonModifier]'s size inside [modifier], announced by the style's content. */
@Composable
private fun PrimaryButton(
    modifier: Modifier,
    buttonModifier: Modifier,
    style: CaptureButtonStyle,
    enabled: Boolean,
    text: RichText,
    onClick: () -> Unit,
) = Box(modifier) {
    PrimaryButton(
        text = text,
        modifier = buttonModifier.accessibilityDescription(style.content?.label?.text ?: ""),
        enabled = enabled,
        onClick = onClick,
    )
}

/**
 * The sample image of the shot: [Image] (a shimmer until there is a source), with an icon drawn from its bitmap
 * through [painterFactory] (the overlay that darkens all but the document's frame), as AppIcon draws a bitmap icon.
 */
@Composable
private fun ImageShimmerableCard(
    image: ImageSource,
    modifier: Modifier,
    painterFactory: (androidx.compose.ui.graphics.ImageBitmap) -> androidx.compose.ui.graphics.painter.Painter,
) = Image(image, modifier, loading = { icon ->
    val resId = pl.dorlelor.square.ui.iconForType(icon.icon).brandedResId(pl.dorlelor.square.ui.localThemeMode.current)
    val bitmap = androidx.compose.ui.graphics.ImageBitmap.imageResource(resId)
    androidx.compose.foundation.Image(
        painter = androidx.compose.runtime.remember(bitmap) { painterFactory(bitmap) },
        contentDescription = icon.tag?.label?.text,
        modifier = Modifier.fillMaxSize(),
    )
})
