package pl.dorlelor.square.ui.view.input

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.h0

/**
 * Label style and the spacing between label and field, passed as one immutable value.
 */
@Immutable
internal class LabelConfig(
   val labelStyle:h0,
   val labelSpacing:Long,
)
