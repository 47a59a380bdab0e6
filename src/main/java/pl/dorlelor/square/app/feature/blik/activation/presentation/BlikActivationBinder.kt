/*
 * Ties the activation form's checkbox and infotip to the source picked in the drop-down. On
 * construction it attaches a flow collector to the given change notifier and checks each picked
 * source for the BLIK P2P join permission. A permitted source enables the checkbox and clears the
 * infotip; any other source unchecks and disables the checkbox and shows an orange-icon infotip.
 * Everything it changes lives in the holders that are passed in.
 */
package pl.dorlelor.square.app.feature.blik.activation.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.PermissionChecker
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerFormBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.ToggleSwitchItem
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.lib.translations.Translations

internal class BlikActivationBinder(

    dropDownPickerBridge: PickerFormBridge,
    infotipModel: StateHolder<*>,
    checkbox: ToggleSwitchItem,
    stackScope: ChangeNotifier,

) {

    init {

        // The lambda's receiver serves as the coroutine scope for launchIn, so collection lasts as
        // long as that scope does.
        stackScope attach {

            // Nulls, emitted while nothing is picked, are dropped, so the checkbox and infotip
            // keep whatever the last picked source set.
            dropDownPickerBridge
                .formSource
                .current
                .filterNotNull()
                .onEach {

                    // The checkbox is only available for sources that allow joining BLIK P2P
                    when {

                        ActionType.BLIK_JOIN_P2P in it.permittedOperations -> {

                            // Enabling does not restore an earlier check: after picking a source
                            // without the permission and then one with it, the checkbox ends up
                            // enabled but unchecked.
                            checkbox.isEnabled.writeCurrent(true)
                            infotipModel.writeCurrent(null)
                        }

                        else -> {

                            // The checkbox is unchecked before it is disabled, so a disabled
                            // checkbox never keeps a checked value.
                            checkbox.isChecked.writeCurrent(false)
                            checkbox.isEnabled.writeCurrent(false)

                            val infotipText = Translations.BlikTranslations.activation.infotip().text()
                            infotipModel.writeCurrent(

                                BorderedTextItem(IconStyle.OrangeIcon(infotipText))
                            )
                        }
                    }
                }
                .launchIn(this)
        }
    }
}

/** The picked source as the picker's form source emits it (null while nothing is picked). */
private val ValidationStateSource.current get() = validationState as Flow<PermissionChecker?>

/** The infotip holder is typed by the form that hands it in; the binder writes the item or null. */
@Suppress("UNCHECKED_CAST")
private fun StateHolder<*>.writeCurrent(value: BorderedTextItem?) = (this as StateHolder<BorderedTextItem?>).writeCurrent(value)
