/*
 * A list entry whose header and items sit in state holders, so both can change after it is built,
 * with a tag for tests.
 */
package pl.dorlelor.square.app.widget

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.widget.lists.base.ErrorStateList

class ListWithHeader<T>(
    val header: StateHolder<*>,
    val items: StateHolder<List<T>>,
    val testTag: Tag,
) : ErrorStateList
