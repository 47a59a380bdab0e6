package pl.dorlelor.square.app.common.domain

/** An editable cell starting at [value] (FlowFactory's mutable state), under the name the parking time picker creates its picked time by. */
fun <T> editableStateOf(value: T): Observable = FlowFactory.newMutableState(value)
