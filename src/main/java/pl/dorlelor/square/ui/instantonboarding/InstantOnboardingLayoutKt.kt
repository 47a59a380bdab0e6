/*
 * Dims the screen with a canvas that leaves a transparent rounded rectangle over the highlighted
 * bounds, and shows an onboarding popup beside that area. The canvas is measured first and sets
 * the layout size. The popup's intrinsic height is then checked against the free space below and
 * above the bounds, with system bar insets taken off. The chosen side is written to popupAbove,
 * which the popup also receives.
 */
package pl.dorlelor.square.ui.instantonboarding

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp

import pl.dorlelor.square.app.feature.instantonboarding.InstantOnboardingLevel
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.dpToPx

@Composable
fun InstantOnboardingOverlayLayout(stepModel: InstantOnboardingCoordinator.PopupState) {
   // Pixel gap between the highlighted bounds and the popup, also used as the top offset in the
   // fallback placement.
   val margin = dpToPx(getPadding().content.horizontal).toInt()
   // Remembered across recompositions; it is written during placement, not composition.
   val popupAbove = remember { mutableStateOf(false) }
   val currentDensity = LocalDensity.current
   val insets = WindowInsets.systemBars
   // Level to corner radius for the transparent rectangle.
   val spanPadding = stepModel.boundingBoxHorizontalPadding.toDp()
   // The measure policy is rebuilt whenever any of the listed keys changes.
   SubcomposeLayout(
      measurePolicy = remember<SubcomposeMeasureScope.(Constraints) -> MeasureResult>(
         stepModel,
         spanPadding,
         popupAbove,
         insets,
         currentDensity,
         margin,
      ) {
         { constraints ->
            val bounds = stepModel.bounds

            // Measure the hole (canvas with transparent rect).
            val pin = subcompose(OnboardingMode.CANVAS_WITH_RECT) {
               InstantOnboardingCanvasWithRect(
                  rect = stepModel.bounds,
                  cornerRadius = spanPadding,
                  modifier = Modifier.fillMaxWidth(),
               )
            }.first().measure(constraints)

            // Measure the popup.
            val popupMeasurable = subcompose(OnboardingMode.POPUP) {
               Box(modifier = Modifier.padding(horizontal = getPadding().content.horizontalLarge)) {
                  val model = stepModel.popup
                  InstantOnboardingPopup(
                     model.header,
                     model.content,
                     model.counterText,
                     model.secondaryButton,
                     model.continueButton,
                     popupAbove,
                  )
               }
            }.first()
            // The intrinsic height at full width drives the space checks, while the measured
            // placeable is what gets placed.
            val (popupHeight, popup) =
               popupMeasurable.maxIntrinsicHeight(constraints.maxWidth) to popupMeasurable.measure(constraints)

            // The layout takes the canvas size, and the popup is placed only when bounds is
            // non-null.
            layout(width = pin.width, height = pin.height) {
               // Place the hole.
               pin.place(0, 0)

               // Place popup.
               if (bounds != null) {
                  // Free space around the highlighted area, corrected by the system bars insets.
                  val topSpace = bounds.top - insets.getTop(currentDensity)
                  // Example: pin height 2000, bounds.bottom 800 and bottom inset 100 give 1100 px
                  // of free space below.
                  val bottomSpace = pin.height - bounds.bottom - insets.getBottom(currentDensity)
                  // With a popup height of 400 and a margin of 40, 440 px is needed, so in the
                  // example above it fits below at y = 840.
                  val popupHeightInt = (popupHeight + margin).toFloat()
                  when {
                     // place the popup below if there is enough space
                     bottomSpace >= popupHeightInt -> {
                        popupAbove.value = false
                        popup.place(0, bounds.bottom.toInt() + margin)
                     }
                     // place the popup above if there is enough space
                     topSpace >= popupHeightInt -> {
                        popupAbove.value = true
                        // Sets y so the popup's bottom edge ends one margin above bounds.top.
                        popup.place(0, bounds.top.toInt() - popupHeight - margin)
                     }
                     // otherwise place it at the top
                     else -> {
                        popupAbove.value = true
                        // Used when neither side fits, so the popup may overlap the highlighted
                        // area.
                        popup.place(0, margin)
                     }
                  }
               }
            }
         }
      },
   )
}

@Composable
private fun InstantOnboardingLevel.toDp() = when (this) {
   InstantOnboardingLevel.NONE -> 0.dp
   InstantOnboardingLevel.SMALL -> getPadding().content.horizontalMicro
   InstantOnboardingLevel.NORMAL -> getPadding().content.horizontal
}
