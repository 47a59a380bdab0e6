/*
 * Holds a read-only summary of a single consent: the time, the data list, and the accept, cancel
 * and optional edit buttons. The base receives every value except dataModel, which stays public
 * here. Equals, hashCode and toString are written out over all five values.
 */
package pl.dorlelor.square.app.feature.consent.presentation

import pl.dorlelor.square.app.widget.TextAction

class SingleSummaryConsentModel(
    private val _time: ConsentItemMapper.TimeModel,
    val dataModel: ConsentItemMapper.DataListModel,
    private val _acceptButton: TextAction,
    private val _cancelButton: TextAction,
    private val _editButton: TextAction?,
) : BaseConsentModel(
    _time,
    _acceptButton,
    _cancelButton,
    _editButton,
) {

    override val timeModel: ConsentItemMapper.TimeModel
        get() = _time

    override val acceptButton: TextAction
        get() = _acceptButton

    override val cancelButton: TextAction
        get() = _cancelButton

    override val editButton: TextAction?
        get() = _editButton

    /**
     * Matches only another SingleSummaryConsentModel whose five values are each equal, and two
     * null edit buttons count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SingleSummaryConsentModel) return false

        if (_time != other._time) return false
        if (dataModel != other.dataModel) return false
        if (_acceptButton != other._acceptButton) return false
        if (_cancelButton != other._cancelButton) return false
        if (_editButton != other._editButton) return false

        return true
    }

    override fun hashCode(): Int {
        var result = _time.hashCode()
        result = 31 * result + dataModel.hashCode()
        result = 31 * result + _acceptButton.hashCode()
        result = 31 * result + _cancelButton.hashCode()
        // A missing edit button adds 0, so hashing agrees with equals when both sides lack one.
        result = 31 * result + (_editButton?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SingleSummaryConsentModel(timeModel=$_time, dataModel=$dataModel, acceptButton=$_acceptButton, cancelButton=$_cancelButton, editButton=$_editButton)"
    }
}
