package pl.dorlelor.square.app.feature.picker.bank.presentation

import pl.dorlelor.square.app.common.dictionary.domain.BanksResponse
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.picker.single.presentation.PickerScreenModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.option.StatefulListItem

object BankItemMapper {

    fun toPickerItems(
        input: BanksResponse,
        screenTitle: RichText,
    ): List<PickerScreenModel.PickerItem> {
        val list: List<BanksResponse.BankElement> = input.list

        // Each testTag is built from the picker title and the item's index, so items stay
        // distinct even when banks share a name. Reordering the input changes them. An empty input
        // gives an empty list.
        return list.mapIndexed { index: Int, item: BanksResponse.BankElement ->
            PickerScreenModel.PickerItem(
                ui = StatefulListItem(
                    id = item,
                    null,
                    title = TextNodeFactory.createPlainText(item.name),
                    description = TextNodeFactory.createPlainText(item.address),
                    description2 = TextNodeFactory.createPlainText(item.bicOrSwift),
                    testTag = screenTitle.withSuffix(index).name
                ),
                entity = item
            )
        }
    }
}
