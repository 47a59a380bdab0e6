/*
 * A checkbox form field under the given header that offers every PepSurveyAnswer value as a choice
 * and shows each value through its widget.
 */
package pl.dorlelor.square.app.feature.user.pepsurvey.firststep.presentation.form

import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxFormBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.widget.HeaderBase

internal class YesNoField(
    header: HeaderBase,
    scopeProvider: ChangeNotifier
) : CheckboxFormBridge(
    scopeProvider,
    header,
    values = PepSurveyAnswer.values().toList(),
    domainMapper = { (it as PepSurveyAnswer).widget }
)
