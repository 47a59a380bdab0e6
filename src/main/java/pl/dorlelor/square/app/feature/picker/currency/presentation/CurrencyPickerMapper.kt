/*
 * Converts picker content into the flat row list of a single-choice picker, with toItems
 * dispatching on the content shape. A section layout is flattened into header, popular rows,
 * header, other rows by reusing the flat-list builder, with each header's key as the parent id.
 * The entry model's icon flag picks one row style for every currency, and each row is keyed by a
 * Currency built from the descriptor name.
 */
package pl.dorlelor.square.app.feature.picker.currency.presentation

import java.util.Locale
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.Descriptor
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.picker.single.presentation.PickerScreenModel.PickerItem
import pl.dorlelor.square.app.widget.InitialsBadgeModel
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.option.ImageLabelsOption
import pl.dorlelor.square.app.widget.lists.option.LabelledInitialsOptionItem

internal class CurrencyPickerMapper(
    private val entryModel: CurrencyPickerEntryModel,
) {

    fun toItems(model: CurrencyPickerContent): List<PickerItem> = when (model) {
        is CurrencyPickerContent.Simple -> buildCurrencyItems(model = model)
        is CurrencyPickerContent.Section -> buildSectionItems(model = model)
    }

    /**
     * With icons on, test tags end in the row's list position; otherwise they end in the
     * lowercased code. Without a parent id, the screen title key is the tag prefix, and an empty
     * list yields no rows.
     */
    private fun buildCurrencyItems(
        model: CurrencyPickerContent.Simple,
        parentId: String? = null,
    ): List<PickerItem> = if (entryModel.shouldPresentCurrencyIcon) {
        model.currencies
            .mapIndexed { index, descriptor ->
                descriptor.createIndexedEntry(index = index, parentId = parentId)
            }
    } else {
        model.currencies
            .map { descriptor ->
                descriptor.createEntry(parentId = parentId)
            }
    }

    /**
     * Both headers are added even when their lists are empty, so the result always has at least
     * two rows.
     */
    private fun buildSectionItems(
        model: CurrencyPickerContent.Section,
    ): List<PickerItem> = buildList<PickerItem> {
        add(
            PickerItem(
                item = ButtonHeader(title = model.popularCurrenciesHeader),
            ),
        )
        addAll(
            buildCurrencyItems(
                model = CurrencyPickerContent.Simple(currencies = model.popularCurrencies),
                parentId = model.popularCurrenciesHeader.key,
            ),
        )
        add(
            PickerItem(
                item = ButtonHeader(title = model.otherCurrenciesHeader),
            ),
        )
        addAll(
            buildCurrencyItems(
                model = CurrencyPickerContent.Simple(currencies = model.otherCurrencies),
                parentId = model.otherCurrenciesHeader.key,
            ),
        )
    }

    /**
     * For code EUR with no parent id, the test tag is the screen title key followed by _eur, and
     * the badge comes from currencyLabel(). matchValue is lowercased under Locale.ROOT, so
     * filtering does not depend on the device locale.
     */
    private fun Descriptor.createEntry(
        parentId: String?,
    ): PickerItem = PickerItem(
        item = LabelledInitialsOptionItem(
            labels = MultiTextItem(
                null,
                title = currencyName(),
                title2 = TextNodeFactory.createPlainText(text = name),
                testTag = "${parentId ?: entryModel.screenTitle.key}_${name.lowercase(Locale.ROOT)}",
            ),
            initials = InitialsBadgeModel.fromText(text = currencyLabel()),
        ),
        key = Currency(value = name),
        matchValue = "${currencyName()} $name".lowercase(Locale.ROOT),
    )

    /**
     * The third row under the popular header gets the popular header key followed by _2. Its
     * subtitle is the description when present, otherwise the currency's full name.
     */
    private fun Descriptor.createIndexedEntry(
        index: Int,
        parentId: String?,
    ): PickerItem = PickerItem(
        item = ImageLabelsOption(
            labels = MultiTextItem(
                null,
                title = TextNodeFactory.createPlainText(text = name),
                title2 = description?.let { TextNodeFactory.createPlainText(text = it) }
                    ?: currencyName(),
                testTag = "${parentId ?: entryModel.screenTitle.key}_$index",
            ),
            image = currencyIcon(),
        ),
        key = Currency(value = name),
        matchValue = "$name $description".lowercase(Locale.ROOT),
    )
}
