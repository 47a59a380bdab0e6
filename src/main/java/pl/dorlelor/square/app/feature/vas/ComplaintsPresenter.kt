/*
 * Presents the complaints screen: content comes from a guarded task that builds the model through
 * ComplaintsModelFactory, and a selected entity is translated into a contact state. The factory
 * tags its buttons with VasEntity singletons, which toState matches back to email or phone.
 */
package pl.dorlelor.square.app.feature.vas

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.feature.vas.settings.complaints.ComplaintsContact
import pl.dorlelor.square.app.feature.vas.settings.complaints.VasComplaintsView
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.vas.current

class ComplaintsPresenter(private val clientIdentifier: String) : BasePresentation(),
                                                                  VasComplaintsView {

    /**
     * Read once when the presenter is built and returned unchanged by getHeader().
     */
    private val toolbar = Translations.VasTranslations.current().toolbarTitle()

    override fun getContent(): GuardedTask {
        // The factory call sits inside the task block, so getContent itself builds nothing and
        // translations are read only when the block executes.
        return GuardedTask {
            ComplaintsModelFactory().create(clientIdentifier)
        }
    }

    override fun toState(entity: Placeholder): ComplaintsContact {
        // Service status maps to email and account to phone. Any other placeholder yields
        // NoContact rather than failing.
        return when (entity) {
            is VasEntity.ServiceStatusEntity ->
                ComplaintsContact.EmailContact(Translations.VasTranslations.current().emailContact().text)
            is VasEntity.AccountEntity ->
                ComplaintsContact.PhoneContact(Translations.VasTranslations.current().phoneContact().text)
            else -> ComplaintsContact.NoContact
        }
    }

    override fun getHeader(): RichText = toolbar
}
