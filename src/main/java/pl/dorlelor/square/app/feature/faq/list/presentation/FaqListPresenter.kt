package pl.dorlelor.square.app.feature.faq.list.presentation

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.LifecycleOwner
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.Placeholder

interface FaqListPresenter : LifecycleOwner {
    val title: RichText
    val items: GuardedTask
    /**
     * One action object is created per Placeholder id passed in.
     */
    fun createPresenter(faqId: Placeholder): FaqListAction
}
