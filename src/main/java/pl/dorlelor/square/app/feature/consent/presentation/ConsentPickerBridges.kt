package pl.dorlelor.square.app.feature.consent.presentation

import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge

/**
 * The picker bridge in the typed form the consent mappers hold it by (PickerBridge<BaseProduct>, <AccountBase?>,
 * <Owner>): the consent pickers (createOwnerPicker) build a plain [PickerBridge], whose items are any PickerItem;
 * [T] only names the kind of item the picker offers.
 */
@Suppress("UNUSED_TYPEALIAS_PARAMETER")
typealias TypedPickerBridge<T> = PickerBridge
