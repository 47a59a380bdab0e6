/*
 * Splits the login-or-alias screen into a main list and a buttons list, and serves as an error
 * container whose only child is the login input. It is its own error parent, and children is a
 * getter, so each read builds a new one-element list from mainSection.login.
 */
package pl.dorlelor.square.app.feature.settings.security.pinchange.loginoralias

import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.createStateHolder
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.error.ErrorSource
import pl.dorlelor.square.app.widget.AccordionInfoBoxModel
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.base.ItemListModel
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow

class LoginOrAliasSection(
    val mainSection: MainSection,
    val buttonsSection: ButtonsSection
) : ErrorContainer, ErrorSource {

    /**
     * Each section gets its own state holder, typed Any? and exposed read-only.
     */
    override val details: ReadOnlyStateHolder<*> = createStateHolder<Any?>()

    // The section is its own error parent.
    override val parent: ErrorSource = this

    override val children get() = listOf(mainSection.login)

    class MainSection(
        private val label: SecondaryTextRow,
        val login: TextInputModel,
        private val forgottenLoginInfoAccordion: AccordionInfoBoxModel
    ) : ItemList(listOf(label, login, forgottenLoginInfoAccordion))

    class ButtonsSection(
        private val proceed: Button,
        private val dismiss: Button,
    ) : ItemListModel(listOf(proceed, dismiss))

}
