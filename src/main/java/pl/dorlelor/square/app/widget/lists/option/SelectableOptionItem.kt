/*
 * Holds a selectable option's id, title, description, icon and selection state holder, typed as a
 * ContentStateList.
 */
package pl.dorlelor.square.app.widget.lists.option

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ContentStateList

/**
 * isSelected is a star-projected StateHolder, so its value reads as Any? and callers must check
 * the type themselves.
 */
class SelectableOptionItem(
    val id: IdentifiablePlaceholder,
    val title: RichText,
    val description: RichText,
    val isSelected: StateHolder<*>,
    val icon: ImageSource
) : ContentStateList
