/*
 * Holds the parts of an editable single consent screen: the source account, owner name, time, data
 * list, and the accept and cancel buttons. Each part goes both to the error-aware base and to the
 * overrides here. Equality, hashing and text output are written out by hand over the same six
 * values, as a data class would generate them.
 */
package pl.dorlelor.square.app.feature.consent.presentation

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.TextAction

class SingleEditableConsentModel(
    override val sourceAccount: ConsentItemMapper.SourceAccountModel?,
    private val _ownerName: StateHolder<*>,
    private val _time: ConsentItemMapper.TimeModel,
    private val _dataModel: ConsentItemMapper.DataListModel,
    private val _acceptButton: TextAction,
    private val _cancelButton: TextAction,
) : ErrorAwareConsentModel(
    sourceAccount,
    _ownerName,
    _dataModel,
    _time,
    _acceptButton,
    _cancelButton,
) {

    override val ownerName: StateHolder<*>
        get() = _ownerName

    override val timeModel: ConsentItemMapper.TimeModel
        get() = _time

    override val dataModel: ConsentItemMapper.DataListModel
        get() = _dataModel

    override val acceptButton: TextAction
        get() = _acceptButton

    override val cancelButton: TextAction
        get() = _cancelButton

    /**
     * Only another SingleEditableConsentModel can match, since the class is final, and each of the
     * six values must be equal by its own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SingleEditableConsentModel) return false

        if (sourceAccount != other.sourceAccount) return false
        if (_ownerName != other._ownerName) return false
        if (_time != other._time) return false
        if (_dataModel != other._dataModel) return false
        if (_acceptButton != other._acceptButton) return false
        if (_cancelButton != other._cancelButton) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the same six values as equals, so equal models hash alike, and a null sourceAccount
        // counts as 0.
        var result = sourceAccount?.hashCode() ?: 0
        result = 31 * result + _ownerName.hashCode()
        result = 31 * result + _time.hashCode()
        result = 31 * result + _dataModel.hashCode()
        result = 31 * result + _acceptButton.hashCode()
        result = 31 * result + _cancelButton.hashCode()
        return result
    }

    override fun toString(): String {
        return "SingleEditableConsentModel(sourceAccount=$sourceAccount, ownerName=$_ownerName, timeModel=$_time, dataModel=$_dataModel, acceptButton=$_acceptButton, cancelButton=$_cancelButton)"
    }
}
