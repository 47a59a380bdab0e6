/*
 * Gives an item a details action and a view action, with both labels carrying the same index as
 * suffix.
 */
package pl.dorlelor.square.app.feature.billingsAndStatements.presentation.mapper

import pl.dorlelor.square.app.common.domain.SerializableLabel
import pl.dorlelor.square.app.widget.ItemsWidget
import pl.dorlelor.square.lib.translations.Translations

fun actionsFor(item: SerializableLabel, index: Int) = listOf(
    ItemsWidget.ItemDetailWidget(
        item,
        Translations.summary().details().withSuffix(index)
    ),
    ItemsWidget.SingleItemWidget(
        item,
        Translations.summary().view().withSuffix(index)
    )
)
