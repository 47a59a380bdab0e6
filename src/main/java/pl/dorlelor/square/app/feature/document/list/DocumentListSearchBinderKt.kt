package pl.dorlelor.square.app.feature.document.list

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.feature.contact.messages.list.presentation.SearchCriteriaCheckboxOption

/** The search type form's pick as the search binder reads it: the criterion of the checked option (the form's flow is untyped). */
internal val Any.option get() = (this as? SearchCriteriaCheckboxOption)?.option

/** Writes [text] as the holder's current value, in the infix form the search binder sets the field's label by. */
internal infix fun <T> StateHolder<T>.value(text: T) = writeCurrent(text)
