/*
 * Holds a row's title, optional subtitle, initials badge and button descriptor. enabled is
 * private, visible defaults to true and id defaults to IdentifiablePlaceholder.default().
 */
package pl.dorlelor.square.app.widget.lists.option

import pl.dorlelor.square.app.widget.ContentDescriptorModel
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.InitialsBadgeModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ErrorStateList

class InitialsListItem(
    val id: IdentifiablePlaceholder = IdentifiablePlaceholder.default(),
    val title: RichText,
    val subtitle: RichText?,
    val initials: InitialsBadgeModel,
    val button: ContentDescriptorModel,
    private val enabled: Boolean,
    val visible: Boolean = true,
) : ErrorStateList
