/*
 * Recovery screen content: a header item list plus a list of icon badge button items, returned by
 * the presenter.
 */
package pl.dorlelor.square.app.feature.activation.credentialsrecovery

import pl.dorlelor.square.app.widget.IconBadgeButtonItem
import pl.dorlelor.square.app.widget.lists.base.ItemList

class RecoverySectionModel(
        val headerSection: ItemList,
        val actions: List<IconBadgeButtonItem>
)
