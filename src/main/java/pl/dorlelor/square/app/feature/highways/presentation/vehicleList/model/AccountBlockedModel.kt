/*
 * Builds the vehicle list shown for a blocked account as a single section holding one message
 * item.
 */
package pl.dorlelor.square.app.feature.highways.presentation.vehicleList.model

import pl.dorlelor.square.app.widget.lists.MessageListItem
import pl.dorlelor.square.app.widget.lists.base.ItemList

class AccountBlockedModel(
    private val accountBlockedSection: AccountBlockedSection
) : HighwayVehicleListModel {

    class AccountBlockedSection(
        private val errorInfoActionModel: MessageListItem
    ) : ItemList(listOf(errorInfoActionModel))

    /**
     * Exactly one section, so this list has no add-vehicle section.
     */
    override val sections = listOf(accountBlockedSection)
}
