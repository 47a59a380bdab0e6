/*
 * An ItemList whose items are wrapped in a read-only value from FlowFactory, carrying the scroll
 * identifier that DocumentHeaderBuilder chose.
 */
package pl.dorlelor.square.app.feature.document.detail

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.base.StateProvider

internal class DocumentScrollList(
    items: List<StateProvider>,
    scrollIdentifier: String,
) : ItemList(FlowFactory.createReadOnlyValue(items), scrollIdentifier)
