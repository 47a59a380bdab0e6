/*
 * Editable bundle consent screen: the error-aware consent fields plus the bundle's summary row and
 * transfers.
 */
package pl.dorlelor.square.app.feature.consent.presentation

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.TextAction

/**
 * Arguments go positionally in ErrorAwareConsentModel's order, dataModel before timeModel; owner
 * picker errors surface through its children.
 */
data class BundleEditableConsentModel(
    override val sourceAccount: ConsentItemMapper.SourceAccountModel?,
    override val ownerName: StateHolder<*>,
    override val timeModel: ConsentItemMapper.TimeModel,
    override val dataModel: ConsentItemMapper.DataListModel,
    val bundleDetails: BundleDetailsModel,
    override val acceptButton: TextAction,
    override val cancelButton: TextAction,
) : ErrorAwareConsentModel(
    sourceAccount,
    ownerName,
    dataModel,
    timeModel,
    acceptButton,
    cancelButton
)
