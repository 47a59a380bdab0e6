package pl.dorlelor.square.app.feature.consent.presentation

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
}
