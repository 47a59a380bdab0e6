/*
 * Offers every WealthValue as a checkbox choice under the given header, and maps the picked value
 * to its domain form through PepIncomeRangeMapper.mapIncomeRange.
 */
package pl.dorlelor.square.app.feature.user.pepsurvey.secondstep.presentation.form

import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxFormBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.user.pepsurvey.model.PepQuestionnaireAnswers.WealthValue
import pl.dorlelor.square.app.widget.HeaderBase

class AnswerHeaderPicker(
    header: HeaderBase,
    scopeProvider: ChangeNotifier
) : CheckboxFormBridge(
    scopeProvider,
    header,
    values = WealthValue.values().toList(),
    domainMapper = { PepIncomeRangeMapper.mapIncomeRange(it as WealthValue) },
)
