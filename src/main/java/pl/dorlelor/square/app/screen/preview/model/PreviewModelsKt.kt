package pl.dorlelor.square.app.screen.preview.model

import pl.dorlelor.square.app.widget.lists.button.Button

/**
 * [PreviewModels.createPreviewItems] under the top-level name the deposit preview imports: the two
 * sample document links.
 */
@Suppress("UNCHECKED_CAST")
fun createPreviewItems(): List<Button> = PreviewModels.createPreviewItems() as List<Button>
