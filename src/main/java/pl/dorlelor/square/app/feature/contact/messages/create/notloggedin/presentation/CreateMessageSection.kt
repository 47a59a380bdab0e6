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

	override val details = createEmptyHolder<Any?>()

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

	// The three sections, in display order, as the holder's items.
	override val items: List<*> get() = sections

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
	class ActionSection(private val proceed: Button) : ItemList(listOf(proceed))

	/** Holds the section builders under the argument names the form's state builder passes (MessageFormStateBuilder.kt). */
	companion object
}

/**
 * The consent checkbox as the error its section reports, served from the checkbox's own fields as
 * other selections serve it: the code from its identifier, the domain error from its error message,
 * the details from its focus holder and the title from its API field name.
 */
private val DescribedSelectionItem.appError: AppError
	get() = object : AppError {
		override val code: String get() = identifier
		override val domainError get() = errorMessage
		override val details get() = focusOnError
		override val title: String get() = apiFieldName
	}
