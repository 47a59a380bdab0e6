@file:JvmName("InterestAreas")

package pl.dorlelor.square.app.screen.newcustomer.verification

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import pl.dorlelor.square.ui.view.verification.InterestArea

/**
 * [InterestArea] for a field of [width] by [height]: its constructor takes the inline [Size], which
 * Java code (VerificationLayoutFactory) cannot pass.
 */
fun interestArea(width: Float, height: Float, rect: Rect): InterestArea = InterestArea(Size(width, height), rect)
