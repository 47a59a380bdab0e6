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
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.ContentDescriptorModel
import pl.dorlelor.square.app.widget.SylanoWidget
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.ButtonStyles
import pl.dorlelor.square.ui.CenteredText
import pl.dorlelor.square.ui.SquareTheme
import pl.dorlelor.square.ui.dimensions
import pl.dorlelor.square.ui.squareColors
import pl.dorlelor.square.ui.util.collectAsStateLifecycleAware
import pl.dorlelor.square.ui.view.ImageShimmerableCard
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
