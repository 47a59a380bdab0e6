package pl.dorlelor.square.app.feature.settings.security.biometry.presentation

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.toStateHolder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ItemListModel
import pl.dorlelor.square.app.widget.lists.button.Button

class BiometryScreenSections(
    val infoSection: InfoSection,
    val buttonsSection: ButtonsSection
) {

    class InfoSection(
        val image: StateHolder<RichText?>,
        val header: RichText,
        val status: StateHolder<RichText?>,
        val description: RichText
    )

    class ButtonsSection(
        private val proceed: StateHolder<Button>,
        private val cancel: Button,
    ) : ItemListModel(
        items = flow {
            /**
             * Every proceed update becomes [proceed, cancel]. Cancel never changes and always
             * stays second.
             */
            proceed.flow.collect(ButtonsCombiner(this@flow, cancel))
        }
            .toStateHolder(
                initialValue = listOf(
                    proceed.current,
                    cancel
                )
            ),
        scrollId = "no_scroll_id"
    ) {

        // Pairs every emitted proceed button with the fixed cancel button.
        private class ButtonsCombiner(
            private val collector: FlowCollector<List<Button>>,
            private val cancel: Button
        ) : FlowCollector<Button> {

            override suspend fun emit(value: Button) {
                collector.emit(listOf(value, cancel))
            }
        }
    }

}
