/*
 * Turns ticket data (cities, merchants, dropdown values and tree nodes) into PickerItem rows for
 * the picker list. Each row is a StatefulListItem whose event and id are the source object. It is
 * titled with that object's text as plain text and gets a test tag, usually built with its index
 * as suffix. Most rows also carry the name as their label. cityListItems composes section headers,
 * the selected city and the full city list into one list.
 */
package pl.dorlelor.square.app.feature.picker.tickets.presentation

import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.picker.single.presentation.PickerScreenModel
import pl.dorlelor.square.app.feature.picker.single.presentation.PickerScreenModel.PickerItem
import pl.dorlelor.square.app.feature.tickets.PrepareTicketPurchase.DropdownValue
import pl.dorlelor.square.app.feature.tickets.PurchasedTickets.City
import pl.dorlelor.square.app.feature.tickets.PurchasedTickets.City.TicketMerchant
import pl.dorlelor.square.app.feature.tickets.Tree
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.option.StatefulListItem
import pl.dorlelor.square.lib.translations.Translations

object TicketPickerItemMapper {

    /**
     * A header row built from ButtonHeader. Because no id is passed, the factory gives it a fresh
     * Placeholder and no label.
     */
    private fun buttonItem(title: RichText) = PickerScreenModel.PickerItem(
        uiModel = ButtonHeader(title),
    )

    /**
     * Maps every city in order. The tag is label's text with the city's index as suffix, so the
     * first city of the all-cities list gets suffix 0.
     */
    private fun cityItems(
        list: List<City>,
        label: RichText
    ) = list.a0().mapIndexed { i, city ->
        PickerScreenModel.PickerItem(
            uiModel = StatefulListItem(
                event = city,
                null,
                title = city.name.createPlainText(),
                accessibilityLabel = label.withSuffix(i).testTag
            ),
            id = city,
            label = city.name
        )
    }

    /**
     * Merchant rows in input order, each tagged with the merchants item text suffixed by the
     * merchant's index.
     */
    fun merchantItems(merchants: List<TicketMerchant>) = merchants.mapIndexed { i, merchant ->
        PickerItem(
            uiModel = StatefulListItem(
                event = merchant,
                null,
                title = merchant.name.createPlainText(),
                accessibilityLabel = Translations.TicketsTranslations
                    .picker()
                    .merchants()
                    .item()
                    .withSuffix(i)
                    .testTag
            ),
            id = merchant,
            label = merchant.name
        )
    }

    /**
     * With a selected city the list is: header, that city, all-cities header, then every city, so
     * three cities give six rows. With city null, only the three city rows remain.
     */
    fun cityListItems(
        cities: List<City>,
        city: City?,
    ) = buildList<PickerItem> {
        city?.let {
            add(
                buttonItem(
                    title = Translations.TicketsTranslations.picker().cities().selectedCity()
                )
            )
            // The selected row's tag is the selected-city text with suffix 0, converted with
            // asString() rather than read through testTag.
            add(
                PickerItem(
                    uiModel = StatefulListItem(
                        event = it,
                        null,
                        title = it.name.createPlainText(),
                        accessibilityLabel = Translations.TicketsTranslations.picker().cities().selectedCity().withSuffix(
                            0
                        ).asString()
                    ),
                    id = it,
                    label = it.name
                )
            )
            add(
                buttonItem(
                    title = Translations.TicketsTranslations.picker().cities().allCities()
                )
            )
        }
        addAll(
            cityItems(
                list = cities,
                label = Translations.TicketsTranslations.picker().cities().allCities()
            )
        )
    }

    /**
     * Dropdown rows carry no label and no index suffix: the tag is just the value's text.
     */
    fun dropdownItems(items: List<DropdownValue>) = items.map { value ->
        PickerScreenModel.PickerItem(
            uiModel = StatefulListItem(
                event = value,
                null,
                title = value.label.createPlainText(),
                accessibilityLabel = value.label.createPlainText().asString()
            ),
            id = value
        )
    }

    /**
     * Only the tree's direct children become rows. The lambda parameter shadows the tree argument,
     * so inside the lambda tree means the child.
     */
    fun treeItems(tree: Tree) = tree.children.mapIndexed { i, tree ->
        PickerScreenModel.PickerItem(
            uiModel = StatefulListItem(
                event = tree,
                null,
                title = tree.name.createPlainText(),
                accessibilityLabel = tree.name.createPlainText().withSuffix(i).testTag
            ),
            id = tree,
            label = tree.name
        )
    }

}

// The mapper's calls in the form written above; each hands on to the declaration under its own names.

/** A picker row for [event]: no value, its title, tagged with the accessibility label. */
private fun StatefulListItem(
    event: pl.dorlelor.square.app.widget.IdentifiablePlaceholder,
    value: RichText?,
    title: RichText,
    accessibilityLabel: String,
) = StatefulListItem(id = event, value = value, title = title, testTag = accessibilityLabel)

/** A dropdown value's text. */
private val DropdownValue.label get() = value

/** The cities as the list shows them: the full list, unchanged (the selected city appears in it again). */
private fun List<City>.a0() = toList()
