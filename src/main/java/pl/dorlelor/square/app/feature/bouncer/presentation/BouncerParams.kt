/*
 * Describes what a bouncer screen can be opened with: a bouncer with source details, a bouncer
 * alone, or only an id. BouncerMapper checks the variant only for the decline-transfer label.
 */
package pl.dorlelor.square.app.feature.bouncer.presentation

import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.feature.bouncer.Bouncer
import pl.dorlelor.square.app.widget.Placeholder

sealed class BouncerParams() {

    class SourcedParams(
        val bouncer: Bouncer,
        val widget: Placeholder?,
        val amount: Money?,
        val sourceProcess: BouncerType
    ) : BouncerParams()

    class BouncerOnlyParams(
        val bouncer: Bouncer
    ) : BouncerParams()


    class IdParams(
        val id: String
    ) : BouncerParams()
}
