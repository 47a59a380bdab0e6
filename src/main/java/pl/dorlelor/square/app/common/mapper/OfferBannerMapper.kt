/*
 * Turns an offer proposal into banner content whose header, body and text button come from the
 * proposal, with the button firing the given Placeholder.
 */
package pl.dorlelor.square.app.common.mapper

import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferProposal
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.banners.BannerContent2

object OfferBannerMapper {

    fun toBanner(
        proposal: OfferProposal,
        interaction: Placeholder
    ): BannerContent2 {
        val title = TextNodeFactory.createPlainText(
            text = proposal.name,
            tag = ".title"
        )
        val description = TextNodeFactory.createPlainText(
            text = proposal.content,
            tag = ".description"
        )

        // The button shows proposal.description, not content, tagged ".action"; when
        // createTextOrNull returns null the button gets an untagged empty plain text, so the
        // banner always has a button.
        val buttonDescription = TextNodeFactory.createTextOrNull(
            text = proposal.description,
            testTag = ".action"
        )
            ?: TextNodeFactory.createPlainText(
                text = ""
            )

        return BannerContent2(
            header = title,
            description = description,
            textButton = TextAction(
                text = buttonDescription,
                action = interaction
            )
        )
    }
}
