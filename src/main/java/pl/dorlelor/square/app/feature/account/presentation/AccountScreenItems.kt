package pl.dorlelor.square.app.feature.account.presentation

import pl.dorlelor.square.app.widget.AccountNumberModel
import pl.dorlelor.square.app.widget.StatusCard
import pl.dorlelor.square.app.widget.lists.row.ListRowLabelsModel
import pl.dorlelor.square.app.widget.lists.row.TwoColumnRow

/*
 * The row types AccountScreenModel's sections list, under the names the model gives them: the
 * widgets its mappers build for those sections.
 */

/** An interest-rate table row (AccountPresentationMapper builds TwoColumnRow rows). */
typealias BaseTableRowModel = TwoColumnRow

/** A value row of ValuesSection (AccountInfoMapper builds AccountNumberModel rows). */
typealias AmountListItem = AccountNumberModel

/** A related-account card of AccountsSection (RorVatMapper builds StatusCard items). */
@Suppress("UNUSED_TYPEALIAS_PARAMETER")
typealias BaseSelectableBaseListItem<M, I> = StatusCard

/** The card's model and item types: the card carries its own content. */
typealias BaseSelectableBaseListItemModel = Any

typealias BaseListItemModel = Any

/** An information row of InterestRatesSection (PromotionMapper builds ListRowLabelsModel rows). */
@Suppress("UNUSED_TYPEALIAS_PARAMETER")
typealias BaseListItem<M> = ListRowLabelsModel

typealias BaseRowModel = Any
