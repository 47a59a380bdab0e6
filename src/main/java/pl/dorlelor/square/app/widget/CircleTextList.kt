package pl.dorlelor.square.app.widget

import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.base.ListEntry
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing

class CircleTextList(
    private val circlesText: CircleTextItem,
    private val followingText: MultiTextItem,
    override val spacing: ListItemSpacing = ListItemSpacing.presetNoDividerLarge()
) : ListEntry.ValueEntry(circlesText, followingText) {

  companion object {
    /** The companion under the name the Java screen factories read it by (CircleTextList.Factory). */
    @JvmField
    val Factory: Companion = this

    /**
     * Numbers items from 1, so three items get circles "1", "2" and "3". An empty array gives an
     * empty list.
     */
    fun create(
        tests: Array<MultiTextItem>,
        type: CircleTextItem.CircleType = CircleTextItem.CircleType.Primary
    ) = tests.mapIndexed { index: Int, item: MultiTextItem ->
      CircleTextList(
          circlesText = CircleTextItem(textInCircle = createPlainText((index + 1).toString()), type = type),
          followingText = item,
      ) as ListEntry
    }.toList()

    /** [create] in the form the Java mappers call: the default-argument form, mask 2 leaving the type Primary. */
    @Suppress("UNUSED_PARAMETER")
    fun createList(companion: Companion, tests: Array<MultiTextItem>, type: CircleTextItem.CircleType?, mask: Int, marker: Any?) =
      create(tests, if (mask and 2 != 0) CircleTextItem.CircleType.Primary else requireNotNull(type))
  }
}
