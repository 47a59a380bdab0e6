package pl.dorlelor.square.ui

import pl.dorlelor.square.app.feature.common.presentation.ImageSource

/**
 * Lets an ImageSource go where BrandedResources are expected. The variants are always built from 0,
 * whatever the model.
 */
class ModelHolder(val model: ImageSource) : BrandedResources(IconVariants.of(0))

/** [ModelHolder] under the name the option rows wrap their button glyphs in (IconButton's badge). */
typealias IconImage = ModelHolder
