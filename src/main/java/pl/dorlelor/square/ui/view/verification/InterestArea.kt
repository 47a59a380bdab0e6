package pl.dorlelor.square.ui.view.verification

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size

/**
 * provides whole interest area size on vertical and its offset rect
 * rect is composed of left, top, right and bottom coordinate and it is calculated with whole interest area size
 * @param[wholeAreaSize] whole interest area size
 * @param[interestAreaRect] actual interest area rect of whole area
 */
data class InterestArea(
    val wholeAreaSize: Size,
    val interestAreaRect: Rect,
)
