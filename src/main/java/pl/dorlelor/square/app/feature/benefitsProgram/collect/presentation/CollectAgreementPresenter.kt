package pl.dorlelor.square.app.feature.benefitsProgram.collect.presentation

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementNavigation
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementPresenter
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText

/**
 * [AgreementPresenter] under the member names the reward collection presenter writes: an entity
 * is handled to navigate, the widget is the text, and loading the content is the proceed task.
 */
internal interface CollectAgreementPresenter : AgreementPresenter {

    fun handleEntity(entity: Placeholder): AgreementNavigation

    fun getWidget(): RichText

    fun loadContent(): GuardedTask

    override fun navigate(placeholder: Placeholder): AgreementNavigation = handleEntity(placeholder)

    override fun text(): RichText = getWidget()

    override fun proceed(): GuardedTask = loadContent()
}
