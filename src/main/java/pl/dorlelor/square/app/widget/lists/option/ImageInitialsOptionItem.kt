/*
 * Holds an option row's identifier, text labels, initials badge and image, with no logic of its
 * own.
 */
package pl.dorlelor.square.app.widget.lists.option

import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.InitialsBadgeModel
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.base.ErrorStateList

/**
 * image is non-null here, while CheckboxOptionItem accepts a null image.
 */
class ImageInitialsOptionItem(
    val id: IdentifiablePlaceholder,
    val labels: MultiTextItem,
    val initials: InitialsBadgeModel,
    val image: ImageSource
): ErrorStateList
