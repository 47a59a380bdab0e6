/*
 * Runs the inline edit of a product's name inside an editable option row. handleAction switches
 * the row between display and edit mode by writing its edit flag, action button and text, through
 * a form bridge and validator that wrap the row's text field. A valid Save does not write at once:
 * it returns a GuardedTask that saves through the repository and posts the result on the event
 * bus. currentName is the fallback text that cancel, blur and failed saves restore.
 */
package pl.dorlelor.square.app.feature.product.presentation

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.Flow
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.uitl.form.ValueFlowSource
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.common.domain.AccountHolder
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.current
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.formatter.TextFormatter
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.presentation.usecase.ParamSupplierUseCase
import pl.dorlelor.square.app.common.util.validation.ForbiddenCharacterValidator
import pl.dorlelor.square.app.feature.product.repository.ProductRepository
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.lists.option.EditableInputOption
import pl.dorlelor.square.lib.translations.Translations

/**
 * The row's inputModel must be a TextInputModel, or the casts during construction throw.
 */
internal class ProductNameEditor(
    private val productId: IdentifiablePlaceholder,
    private val listOptionButtonModel: EditableInputOption,
    private val emitUseCase: ParamSupplierUseCase<EventBusEvent, Unit>,
    changeProductNameRepository: ProductRepository,
    private val lifecycle: Lifecycle
) {
    private val repository = changeProductNameRepository

    /**
     * The blur collector of the current edit. Cancel, Save and the collector itself cancel it.
     */
    private var job: Job? = null

    /**
     * Bridges the row's text field with the default formatter. validation reads and writes the
     * field through this same bridge.
     */
    private var form = FormBridge(
        uiModel = listOptionButtonModel.inputModel as TextInputModel,
        formatter = TextFormatter.DEFAULT
    )

    /**
     * The last saved name. It starts as the field's text at construction and is replaced only
     * after a successful save.
     */
    private var currentName = (listOptionButtonModel.inputModel as TextInputModel).valueText

    private val validation = FormFieldValidator(
        bridge = form,
        validator = ForbiddenCharacterValidator,
        lifecycle = lifecycle.onVisible
    )

    private val button = TextAction(
        body = Translations.common.edit,
        action = ProductEntity.Edit
    )

    /**
     * Runs on every Edit. When the field first loses its focus (the edit opens it focused), the collector leaves
     * edit mode, restores the saved name and cancels its own job, so it acts once per edit.
     */
    private fun observeLifecycle() {
        // attach runs the block with a coroutine scope, which launchIn uses for the collector. The
        // Job is kept so handleAction can stop it.
        lifecycle.onStack.attach {
            job = form.blurSource.events().onEach {
                listOptionButtonModel.editFlag.current = false
                listOptionButtonModel.actionButton.current = button
                validation.bridge.uiModel.setText(currentName)
                job?.cancel()
            }.launchIn(this)
        }
    }

    fun handleAction(entity: ProductEntity): ProductState {
        // Cancel and Save first stop the blur collector, so a later blur cannot reset the text or
        // the button again.
        if (entity != ProductEntity.Edit) {
            job?.cancel()
            listOptionButtonModel.editFlag.current = false
        }
        return when (entity) {
            ProductEntity.Edit -> {
                listOptionButtonModel.actionButton.current = null
                observeLifecycle()
                listOptionButtonModel.editFlag.current = true
                listOptionButtonModel.choiceState.current = Unit
                ProductState.Editing
            }
            ProductEntity.Cancel -> {
                listOptionButtonModel.actionButton.current = button
                validation.bridge.uiModel.setText(currentName)
                ProductState.Closed
            }
            ProductEntity.Save -> {
                // Validation happens now, but the save runs only when the caller runs the returned
                // task.
                if (validation.validateCurrentText().isValid) {
                    ProductState.ConfirmAction(confirm = GuardedTask {
                        try {
                            val result = repository.loadProduct(
                                id = productId,
                                name = validation.bridge.currentText
                            )
                            // currentName changes only after the repository call returns, so a
                            // failed save keeps the old name as fallback.
                            currentName = validation.bridge.currentText
                            // The cast to AccountHolder sits inside try, so a failing cast takes
                            // the catch path. By then currentName already holds the new text.
                            emitUseCase.get(EventBusEvent.ProductEvent.ProductOpened(result as AccountHolder))
                        } catch (e: Exception) {
                            // On any exception the field is reset to the last saved name and the
                            // exception is rethrown, so whoever runs the GuardedTask still sees
                            // the failure.
                            SquareLogger.debug(e)
                            validation.bridge.uiModel.setText(currentName)
                            throw e
                        } finally {
                            // The Edit button comes back whether the save succeeds or fails.
                            listOptionButtonModel.actionButton.current = button
                        }
                    })
                } else {
                    // Invalid text produces no task: the Edit button is restored and Editing is
                    // returned.
                    listOptionButtonModel.actionButton.current = button
                    ProductState.Editing
                }
            }
        }
    }

}

// The option's and the form's members under the names this editor reads them by.

/** The option's input: the keyed entry's item (the text field). */
private val EditableInputOption.inputModel get() = item

/** The option's action button cell: the keyed entry's key, the edit button's holder. */
@Suppress("UNCHECKED_CAST")
private val EditableInputOption.actionButton get() = value as StateHolder<Any?>

/** The focus changes of the field. */
private fun ValueFlowSource.events(): Flow<Any?> = valueFlow as Flow<Any?>

/** The edit button: its label as body. */
private fun TextAction(body: RichText, action: Placeholder) = TextAction(text = body, action = action)

/** The repository's save of the name (its Java form takes the product and the name positionally). */
private suspend fun ProductRepository.loadProduct(id: IdentifiablePlaceholder, name: String): Any? = loadProduct(id, name)
