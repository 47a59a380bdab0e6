/*
 * Models a list row that hands a toggle switch, an amount text and a text block, in that order, to
 * the pair entry base.
 */
package pl.dorlelor.square.app.widget.lists.option

import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.ToggleSwitchItem
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.base.ErrorStateList
import pl.dorlelor.square.app.widget.lists.base.ListEntry

/**
 * The caller must supply the id, since this parameter has no default.
 */
class CheckboxAmountOption(
    val id: IdentifiablePlaceholder,
    checkbox: ToggleSwitchItem,
    amount: RichText,
    item: MultiTextItem,
) : ListEntry.PairEntry(checkbox, amount, item),
    ErrorStateList
