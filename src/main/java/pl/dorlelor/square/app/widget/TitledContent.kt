/*
 * Content under a heading: either one text, or a list of periods each with its own text and
 * actions.
 */
package pl.dorlelor.square.app.widget

sealed class TitledContent(val title: RichText) {

    class TitledText(
        title: RichText,
        val text: RichText
    ) : TitledContent(title) {
        /**
         * Taken from text once, at construction.
         */
        private val plainText: String = text.text
    }

    class PeriodList(
        title: RichText,
        val periodList: List<PeriodAction>
    ) : TitledContent(title) {
        class PeriodAction(
            val text: RichText,
            val actionList: List<Any?>
        ) {
            private val plainText: String = text.text
        }
    }
}
