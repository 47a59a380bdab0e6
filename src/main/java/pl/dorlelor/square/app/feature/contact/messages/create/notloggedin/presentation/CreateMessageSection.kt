package pl.dorlelor.square.app.feature.contact.messages.create.notloggedin.presentation

import pl.dorlelor.square.app.common.domain.createEmptyHolder
import pl.dorlelor.square.app.common.error.AppError
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.error.ErrorSource
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.base.ItemsHolder
import pl.dorlelor.square.app.widget.lists.base.StateHolder
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.selection.DescribedSelectionItem

class CreateMessageSection(
	val createMessageSection: MessageSection,
	val infoBoxSection: InfoBoxSection,
	val actionsSection: ActionSection
) : ItemsHolder, ErrorContainer, ErrorSource {

	override val details = createEmptyHolder()

	/**
	 * The section is its own parent, so errors from its inputs stop here.
	 */
	override val parent: ErrorSource = this

	/**
	 * The getter rebuilds this list on every access, and null entries are left out. The header and
	 * topic inputs are never reported as errors.
	 */
	override val children: List<AppError>
		get() = listOfNotNull(
			createMessageSection.title,
			createMessageSection.name,
			createMessageSection.surname,
			createMessageSection.email,
			createMessageSection.message,
			infoBoxSection.checkbox.appError
		)

	private val sections: List<StateHolder> = listOf(createMessageSection, infoBoxSection, actionsSection)

	/**
	 * Form
	 */
	class MessageSection(
		private val header: ButtonHeader,
		private val topic: TextInputModel,
		val title: TextInputModel,
		val name: TextInputModel,
		val surname: TextInputModel,
		val email: TextInputModel,
		val message: TextInputModel
	) : ItemList(listOf(header, topic, title, name, surname, email, message))

	class InfoBoxSection(
		private val header: ButtonHeader,
		val checkbox: DescribedSelectionItem
	) : ItemList(listOf(header, checkbox))

	/**
	 * Actions
	 */
	class ActionSection(private val proceed: Button) : StateProvider(listOf(proceed))
}
