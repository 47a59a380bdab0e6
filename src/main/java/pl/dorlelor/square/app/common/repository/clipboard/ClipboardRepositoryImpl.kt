/*
 * Passes the text to copy unchanged to the injected string consumer.
 */
package pl.dorlelor.square.app.common.repository.clipboard

import pl.dorlelor.square.lib.StringConsumer

class ClipboardRepositoryImpl(
    private val clipboard: StringConsumer
) : ClipboardRepository {

    override fun copy(text: String) {
        clipboard.accept(text)
    }
}
