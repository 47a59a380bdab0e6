/*
 * Content models of the biometry screen. The info section pairs an image and a status text that
 * can change over time with a fixed header and description. The buttons section lists a changing
 * proceed button followed by a fixed cancel button. That list starts as the proceed button's
 * current value plus cancel, and each later proceed button replaces it with a new two-item list.
 */
package pl.dorlelor.square.app.feature.settings.security.biometry.presentation

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.toStateHolder
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ItemListModel
import pl.dorlelor.square.app.widget.lists.button.Button

class BiometryScreenSections(
    val infoSection: InfoSection,
    val buttonsSection: ButtonsSection
) {

    class InfoSection(
        val image: StateHolder<ImageSource?>,
        val header: RichText,
        val status: StateHolder<RichText?>,
        val description: RichText
    ) {
        /**
         * These argument names differ from the constructor's, so a call that names headerIcon or
         * statusText can only match this invoke.
         */
        companion object {
            /** The section under the argument names the state mapper passes: the status icon and the status text. */
            operator fun invoke(
                headerIcon: StateHolder<ImageSource?>,
                header: RichText,
                statusText: StateHolder<RichText?>,
                description: RichText,
            ) = InfoSection(image = headerIcon, header = header, status = statusText, description = description)
        }
    }

    class ButtonsSection(
        private val proceed: StateHolder<Button>,
        private val cancel: Button,
    ) : ItemListModel(
        items = flow {
            /**
             * Runs only while the items are collected; each proceed emission goes through the
             * combiner, so proceed A then B yields [A, cancel] then [B, cancel].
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

        companion object {
            /** The buttons under the argument names the state mapper passes: the enable/disable button and cancel. */
            operator fun invoke(changeButton: StateHolder<Button>, cancelButton: Button) =
                ButtonsSection(proceed = changeButton, cancel = cancelButton)
        }

        // Pairs every emitted proceed button with the fixed cancel button.
        private class ButtonsCombiner(
            private val collector: FlowCollector<List<Button>>,
            private val cancel: Button
        ) : FlowCollector<Button> {

            /**
             * Emits into the outer flow's collector and suspends until downstream accepts the
             * list.
             */
            override suspend fun emit(value: Button) {
                collector.emit(listOf(value, cancel))
            }
        }
    }

}
