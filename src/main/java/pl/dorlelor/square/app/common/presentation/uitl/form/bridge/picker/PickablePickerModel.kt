package pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker

import kotlinx.coroutines.flow.Flow
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.lists.base.ListWithErrors
import pl.dorlelor.square.app.widget.lists.base.ListWithPlaceholder

// The picker bridge's parts under the names the scheduled transactions presenter builds its type
// filter by: the bridge itself (typed by what its items are), the error writer of its widget, and
// the error receiver that hands a field's errors to it.

@Suppress("UNUSED_TYPEALIAS_PARAMETER")
typealias PickablePickerModel<T> = PickerBridge

typealias PickerFieldAdapter = ItemSubmitter

typealias PickerFormBinding = CallbackErrorReceiver

/**
 * A [PickerBridge] over items of one type [T], in the argument order of its constructor, with the
 * field's errors handed on through a [PickerFormBinding].
 */
@Suppress("FunctionName")
fun <T : IdentifiablePlaceholder> PickablePickerModel(
    uiModel: PickerWidget,
    userPicks: Flow<T?>,
    convertToItem: (IdentifiablePlaceholder, Int) -> ListWithPlaceholder,
    convertToHeader: (IdentifiablePlaceholder, Int) -> ListWithErrors,
    emptyHeader: ListWithErrors,
    promptHeader: ListWithErrors,
    initialItems: List<T?>,
    initialPick: T?,
    errorReceiver: PickerFormBinding,
    scopeProvider: ChangeNotifier,
): PickablePickerModel<T> = PickerBridge(
    uiModel,
    userPicks,
    convertToItem,
    convertToHeader,
    emptyHeader,
    promptHeader,
    initialItems,
    initialPick,
    errorReceiver,
    scopeProvider,
)
