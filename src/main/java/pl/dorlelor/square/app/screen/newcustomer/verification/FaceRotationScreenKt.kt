package pl.dorlelor.square.app.screen.newcustomer.verification

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.f5
import androidx.compose.ui.graphics.t1
import androidx.compose.ui.graphics.w0
import androidx.compose.ui.graphics.w1
import androidx.compose.ui.text.style.j

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.ThemeStyles
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.toDp
import pl.dorlelor.square.ui.view.verification.InterestArea
import pl.dorlelor.square.ui.view.verification.VerificationProgress

// Semi-transparent black drawn around the interest area.
private val maskColor = w1.b(1711276032)

@Composable
fun FaceRotationWithProgressArrowMask(
    description: RichText,
    rotation: Float,
    progressFromZeroTo100: () -> Float,
    interestArea: InterestArea,
    showArrow: Boolean = true
) {
    // Box draws its children in order, so the mask goes underneath and the arrow and text are
    // drawn over it. The cutout, arrow and text all take their positions from the same interest
    // area rect, so they stay aligned.
    Box(modifier = Modifier.fillMaxSize()) {
        // The canvas fills the whole box, so the dimming covers the full screen apart from the
        // clipped area.
        Canvas(modifier = Modifier.fillMaxSize()) {
            val layerPath = w0.a()
            layerPath.j(interestArea.getInterestAreaRect())
            // Dim everything except the interest area.
            clipPath(layerPath, t1.a.a()) {
                drawRect(brush = f5(maskColor))
            }
        }
        if (showArrow) {
            // Modifier.rotate takes degrees and turns the arrow around its own centre. This
            // function never calls the progress lambda; it only passes it on to
            // VerificationProgress.
            VerificationProgress(
                modifier = Modifier
                    .padding(top = interestArea.getInterestAreaRect().m().toDp())
                    .size(interestArea.getInterestAreaRect().i().toDp())
                    .fillMaxWidth()
                    .rotate(rotation),
                progressFromZeroTo100 = progressFromZeroTo100
            )
        }
        // Box stacks its children instead of laying them out one after another, so the text keeps
        // the same place whether or not the arrow is shown.
        SegmentedText(
            text = description,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = getPadding().horizontal.medium * 2,
                    end = getPadding().horizontal.medium * 2,
                    top = interestArea.getInterestAreaRect().e().toDp() + getPadding().vertical.medium
                ),
            alignment = j.b.a(),
            style = AppTheme2.typography.body.withColor(ThemeStyles.colors().content.primary)
        )
    }
}
