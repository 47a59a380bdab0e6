package pl.dorlelor.square.app.feature.consent.presentation

import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.createEmptyHolder
import pl.dorlelor.square.app.common.domain.current
import pl.dorlelor.square.app.common.error.AppError
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.error.ErrorSource
import pl.dorlelor.square.app.widget.TextAction

/**
 * This model is the root of its own error tree.
 */
abstract class ErrorAwareConsentModel(
    open val sourceAccount: ConsentItemMapper.SourceAccountModel?,
    open val ownerName: StateHolder<*>,
    open val dataModel: ConsentItemMapper.DataListModel,
    timeModel: ConsentItemMapper.TimeModel,
    acceptButton: TextAction,
    cancelButton: TextAction,
) : BaseConsentModel(timeModel, acceptButton, cancelButton), ErrorContainer, ErrorSource {
    /**
     * Each instance starts with its own empty details holder.
     */
    override val details = createEmptyHolder<Any?>()

    override val parent = this

    /**
     * The getter reevaluates on every read. Children follow ownerName's current picker, and the
     * list is empty when there is none.
     */
    override val children: List<AppError> get() = listOfNotNull((ownerName.current as ConsentItemMapper.OwnerNameModel?)?.picker)

    /** The owner section's holder, typed as the owner picker draws it (an OwnerNameModel, or null for no section). */
    @Suppress("UNCHECKED_CAST")
    val owner: StateHolder<ConsentItemMapper.OwnerNameModel?>
        get() = ownerName as StateHolder<ConsentItemMapper.OwnerNameModel?>

    /**
     * This model's error code, under the names the editable screens hand to the owner picker as its focus-on-error
     * state: the owner picker is this tree's child, so its error code is written here too and the card scrolls into
     * view.
     */
    @Suppress("UNCHECKED_CAST")
    val ownerNameLabel: ReadOnlyStateHolder<String?>
        get() = details as ReadOnlyStateHolder<String?>

    val ownerOptions: ReadOnlyStateHolder<String?>
        get() = ownerNameLabel
}
