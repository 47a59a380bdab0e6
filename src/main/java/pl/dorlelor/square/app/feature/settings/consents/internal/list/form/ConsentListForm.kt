/*
 * Builds the consent list from one history response and keeps its rows in step with the entity
 * picker. The mapper builds the initial content around the picker form. Once the scope provider
 * reports a coroutine scope, attach collects the picker's selection and rewrites content.consents
 * with rows rebuilt for the picked entity's id.
 */
package pl.dorlelor.square.app.feature.settings.consents.internal.list.form

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.consent.domain.GetHistoryResponse
import pl.dorlelor.square.app.feature.settings.consents.internal.ConsentsList
import pl.dorlelor.square.app.feature.settings.consents.internal.list.mapper.ConsentHistoryListMapper
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.lib.DateTimeProvider

class ConsentListForm(
    private val response: GetHistoryResponse,
    dateTimeProvider: DateTimeProvider,
    scopeProvider: ChangeNotifier
) {

    private val mapper = ConsentHistoryListMapper(
        response = response,
        dateTimeProvider = dateTimeProvider
    )

    private val pickerForm = ConsentPickerForm(
        response = response,
        scopeProvider = scopeProvider
    )

    /**
     * Built once during construction; later picks replace only what the consents holder contains,
     * never content itself.
     */
    val content: ConsentsList = mapper.buildState(pickerForm)

    init {
        // The selection is not collected until the provider hands attach a scope, and collection
        // runs inside that scope.
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(
        scope: CoroutineScope
    ) {
        // A null pick gives buildRows a null entityId.
        pickerForm
            .picker
            .selection
            .flow
            .mapLatest { pick ->
                writeCurrent(
                    target = content.consents,
                    content = mapper.buildRows(entityId = pick?.id())
                )
            }.launchIn(scope)
    }
}

// The picker's selection and the rows' holder under the forms this form reads and writes them in.

/** A pick of the entity picker (the selection's flow is untyped): the picked entry's id. */
private fun Any.id() = (this as IdentifiablePlaceholder).id

/**
 * Forwards to StateHolder.writeCurrent so that the call in attach can use named arguments.
 */
private fun <T> writeCurrent(target: StateHolder<T>, content: T) = target.writeCurrent(content)
