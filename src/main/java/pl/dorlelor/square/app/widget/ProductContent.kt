package pl.dorlelor.square.app.widget

import pl.dorlelor.square.app.common.domain.BaseProduct

/**
 * The block a product's toggle sits beside: its name (with the co-owner badge) as the title, its funds under it and
 * its account number as the description.
 */
class ProductContent(
    val data: BaseProduct,
    label: RichText,
    value: RichText?,
    description: TextValue,
    testTag: String,
) : ContentBlock(title = label, subtitle = value, description = description.segmentedText, testTag = testTag)
