/*
 * Describes the phone-blacklist screen as three parts: an info list, a numbers section and a
 * confirm list. The screen is also its own error parent. Its details holder starts empty, and it
 * has no child errors. The numbers section is not a list itself. It groups a header, a search
 * input and a state holder for the phone list.
 */
package pl.dorlelor.square.app.feature.blik.settings.phoneblacklist

import pl.dorlelor.square.app.common.error.AppError
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.createEmptyHolder
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.error.ErrorSource
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.base.ItemListModel
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.input.InputWithIconButton
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow

class PhoneBlacklistScreen(
    val infoSection: InfoSection,
    val numbersSection: NumbersSection,
    val buttons: ConfirmSection
) : ErrorContainer, ErrorSource {

    private val errorState = createEmptyHolder<Any?>()

    override val parent: ErrorSource = this

    override fun reset() = super<ErrorContainer>.reset()

    /**
     * Starts empty; nothing in this class writes to it.
     */
    override val details get() = errorState

    /**
     * A fixed empty list, so no nested error sources feed this screen.
     */
    override val children get() = emptyList<AppError>()

    /**
     * Header first, then the description.
     */
    class InfoSection(
        private val header: ButtonHeader,
        private val description: SecondaryTextRow
    ) : ItemList(listOf(header, description))

    /**
     * A list model of exactly one item, the confirm button.
     */
    class ConfirmSection(
        private val confirm: Button
    ) : ItemListModel(listOf(confirm))

    /**
     * A plain holder rather than a list, so whoever renders it must place each part.
     */
    class NumbersSection(
        val header: ButtonHeader,
        val search: InputWithIconButton,
        val phoneList: StateHolder<*>
    )

    companion object {
        /** The numbers section under the names the mapper passes: the input as the search field, the domain state as the list. */
        fun NumbersSection(header: ButtonHeader, input: InputWithIconButton, domainState: StateHolder<*>) =
            NumbersSection(header = header, search = input, phoneList = domainState)
    }
}
