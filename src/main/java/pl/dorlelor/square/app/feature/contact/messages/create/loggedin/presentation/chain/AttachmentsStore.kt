/*
 * Keeps the files attached to a new message, each paired with the list row that displays it, and
 * republishes those rows as a separate read-only state. addFile builds a row in a loading state,
 * inserts it in name order and returns the new item. The caller later calls assignId on that item,
 * which moves the row to normal and so enables its delete button. removeFile drops an entry by
 * instance identity.
 */
package pl.dorlelor.square.app.feature.contact.messages.create.loggedin.presentation.chain

import kotlin.math.roundToInt
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.createReadOnlyValue
import pl.dorlelor.square.app.common.domain.createStateFromFlow
import pl.dorlelor.square.app.common.domain.setState
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.contact.messages.create.loggedin.presentation.CreateMessageAction
import pl.dorlelor.square.app.feature.picker.file.presentation.FilePickerModel
import pl.dorlelor.square.app.widget.ContentDescriptorModel
import pl.dorlelor.square.app.widget.lists.option.DeletableOptionItem

class AttachmentsStore {

	private val mutableItems = MutableStateFlow<List<AttachmentItem>>(emptyList())
	/**
	 * Holds the uiModel of each item in the same order as mutableItems, starting from an empty
	 * list.
	 */
	private val itemNamesHolder = createStateFromFlow(
		mutableItems.map { items -> items.map { it.uiModel } },
		emptyList()
	)

	/**
	 * Same flow as files; a holder of either can replace the list directly, bypassing the name
	 * sorting that addFile applies.
	 */
	val items: MutableStateFlow<List<AttachmentItem>>
		get() = mutableItems

	val itemNames: StateHolder<List<DeletableOptionItem>>
		get() = itemNamesHolder

	/** The attachments under the name the message form presenter reads them by. */
	val files: MutableStateFlow<List<AttachmentItem>>
		get() = mutableItems

	fun addFile(file: FilePickerModel.FileSelection): AttachmentItem {
		val loadState = createReadOnlyValue<Any?>(DeletableOptionItem.OptionLoadState.LOADING)
		val title = createPlainText(file.name)
		val description = when {
			// Sizes of 1 MB and above are shown in MB, smaller ones in KB, both rounded to two
			// decimals: 1.2345 MB becomes 123.45, rounds to 123 and is shown as 1.23 MB.
			file.sizeMb >= 1.0 -> createPlainText("${((file.sizeMb * 100.0).roundToInt() / 100.0)} MB")
			else -> createPlainText("${((file.sizeKb * 100.0).roundToInt() / 100.0)} KB")
		}

		// The delete button stays disabled while the status is LOADING, which lasts until assignId
		// sets it to NORMAL.
		val viewModel = DeletableOptionItem(
			title = title,
			description = description,
			status = loadState,
			deleteButton = ContentDescriptorModel(
				contentDescriptor = AccessibilityProvider.of(createPlainText(file.name)),
				isEnabled = createStateFromFlow(
					loadState.flow.map { it != DeletableOptionItem.OptionLoadState.LOADING },
					false
				),
				id = CreateMessageAction.AttachFileAction(file)
			)
		)

		val newItem = AttachmentItem(file, viewModel)
		// The list is re-sorted by case-insensitive name on each add; sortedBy is stable, so files
		// with equal names keep their insertion order.
		mutableItems.value = (mutableItems.value + listOf(newItem)).sortedBy { it.domain.name.lowercase() }
		return newItem
	}

	fun removeFile(file: FilePickerModel.FileSelection) {
		// Compares by reference, so only the entry built from this exact selection object is
		// removed; an equal but different instance leaves the list unchanged.
		mutableItems.value = mutableItems.value.filter { it.domain !== file }
	}

	class AttachmentItem(
		val domain: FilePickerModel.FileSelection,
		val uiModel: DeletableOptionItem,
	) {
		/**
		 * Stays null while the file is loading and can only be set through assignId.
		 */
		var id: String? = null
			private set

		/**
		 * Switching the status to NORMAL is what enables this row's delete button.
		 */
		fun assignId(id: String) {
			this.id = id
			uiModel.status.setState(DeletableOptionItem.OptionLoadState.NORMAL)
		}
	}
}
