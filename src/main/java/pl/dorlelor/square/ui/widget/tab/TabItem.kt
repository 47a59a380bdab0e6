package pl.dorlelor.square.ui.widget.tab

import pl.dorlelor.square.app.widget.RichText

/** One tab of [Tabs]: the label it shows. */
data class TabItem(val richText: RichText)
