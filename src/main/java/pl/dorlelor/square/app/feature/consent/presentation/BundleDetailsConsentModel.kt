/*
 * Bundle details screen: title, time card and data list, left by a back button rather than accept
 * and cancel.
 */
package pl.dorlelor.square.app.feature.consent.presentation

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction

data class BundleDetailsConsentModel(
    val title: RichText,
    val timeModel: ConsentItemMapper.TimeModel,
    val dataList: ConsentItemMapper.DataListModel,
    val backButton: TextAction,
)
