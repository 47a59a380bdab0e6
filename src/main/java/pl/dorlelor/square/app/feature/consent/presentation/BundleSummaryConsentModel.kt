/*
 * Bundle summary screen: time card, data list and bundle details, with accept, cancel and an
 * optional edit button.
 */
package pl.dorlelor.square.app.feature.consent.presentation

import pl.dorlelor.square.app.widget.TextAction

/**
 * Overriding editButton replaces the base's null default with the value given here.
 */
data class BundleSummaryConsentModel(
    override val timeModel: ConsentItemMapper.TimeModel,
    val dataModel: ConsentItemMapper.DataListModel,
    val bundleDetails: BundleDetailsModel,
    override val acceptButton: TextAction,
    override val cancelButton: TextAction,
    override val editButton: TextAction?,
) : BaseConsentModel(timeModel, acceptButton, cancelButton)
