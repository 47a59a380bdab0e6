package pl.dorlelor.square.ui.nav

import androidx.compose.foundation.layout.BoxScope

/** The scope a widget's preview content draws in: the box that holds the preview. */
typealias PreviewBox = BoxScope

/** [PreviewBox] under the name the header previews use. */
typealias PreviewBoxScope = PreviewBox
