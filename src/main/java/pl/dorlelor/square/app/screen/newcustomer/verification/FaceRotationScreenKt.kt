/*
 * Draws a verification overlay: a canvas dims the whole screen except the interest area's
 * rectangle, an optional rotated progress indicator sits level with that rectangle, and centred
 * description text goes below it. All three are stacked in one Box. Their positions come from the
 * rectangle's pixel coordinates, converted to Dp.
 */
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
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.pxToDp
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.toDp
import pl.dorlelor.square.ui.view.verification.InterestArea
import pl.dorlelor.square.ui.view.verification.VerificationProgress

// Semi-transparent black drawn around the interest area.
private val maskColor = Color(1711276032)

/**
 * `rotation` goes to `Modifier.rotate`, so it is in degrees. The progress lambda is passed on to
 * `VerificationProgress` without being read here.
 */
@Composable
fun FaceRotationWithProgressArrowMask(
    description: RichText,
    rotation: Float,
    progressFromZeroTo100: () -> Float,
    interestArea: InterestArea,
    showArrow: Boolean = true
) {
    Box(modifier = Modifier.fillMaxSize()) {
        // Box draws its children in order, so the mask is drawn first and lies under the arrow and
        // the text.
        Canvas(modifier = Modifier.fillMaxSize()) {
            val layerPath = Path()
            layerPath.addRect(interestArea.interestAreaRect)
            // Dim everything except the interest area.
            clipPath(layerPath, ClipOp.Difference) {
                drawRect(brush = SolidColor(maskColor))
            }
        }
        if (showArrow) {
            // Offset down by the rectangle's top and sized to its height. For example, a rect top
            // of 300px at density 2 gives 150dp of padding.
            VerificationProgress(
                modifier = Modifier
                    .padding(top = interestArea.interestAreaRect.top.toDp())
                    .size(interestArea.interestAreaRect.height.toDp())
                    .fillMaxWidth()
                    .rotate(rotation),
                progressFromZeroTo100 = progressFromZeroTo100
            )
        }
        // The text starts below the rectangle's bottom edge plus a medium vertical gap, and is
        // inset twice the medium horizontal padding on each side.
        SegmentedText(
            text = description,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = getPadding().horizontal.medium * 2,
                    end = getPadding().horizontal.medium * 2,
                    top = interestArea.interestAreaRect.bottom.toDp() + getPadding().vertical.medium
                ),
            textAlign = TextAlign.Center,
            style = AppTheme2.typography.body.withColor(AppTheme2.colors.content.primary)
        )
    }
}

/** A length in pixels as Dp, at the current density (the interest area's rect is laid out in pixels). */
@Composable
private fun Float.toDp() = pxToDp(this)
