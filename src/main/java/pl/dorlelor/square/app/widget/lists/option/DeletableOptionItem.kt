/*
 * Describes a deletable option row with a title, a description, a delete control and an observable
 * status. The status starts at NORMAL unless another holder is passed, and nested types name the
 * two load states.
 */
package pl.dorlelor.square.app.widget.lists.option

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.widget.ContentDescriptorModel
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ErrorStateList

/**
 * status is typed StateHolder<Any?>, so its value is not limited to OptionLoadState. The default
 * holder comes from createReadOnlyValue with NORMAL.
 */
class DeletableOptionItem(
    private val id: Placeholder = Placeholder.defaultId(),
    val title: RichText,
    val description: RichText,
    val status: StateHolder<Any?> = FlowFactory.createReadOnlyValue(OptionLoadState.NORMAL),
    val deleteButton: ContentDescriptorModel,
) : ErrorStateList {

    enum class OptionLoadState {
        NORMAL,
        LOADING
    }

    /** The same states under the name the message attachments compare status against. */
    object Status {
        /**
         * These are the enum constants themselves, so Status.NORMAL and OptionLoadState.NORMAL are
         * the same object.
         */
        val NORMAL = OptionLoadState.NORMAL
        val LOADING = OptionLoadState.LOADING
    }

}
