package pl.dorlelor.square.app.feature.proposals.hub

import pl.dorlelor.square.app.widget.items
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.translateByKey

// Looks up a translation keyed by the description (or name) with dots replaced by underscores,
// falling back to the untranslated text.
fun ProposalHubItem.localizedName(): String {
    // For example, description "a.b" gives key "a_b"; name is used only when description is null.
    val key = (description ?: name).replace(".", "_")
    val translation = Translations.instance.provider().translations().translateByKey(key)
    return translation?.items ?: (description ?: name)
}
