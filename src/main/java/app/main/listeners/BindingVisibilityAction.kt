/*
 * Shows exactly one of the toolbar's two state views: true shows activeView and hides
 * inactiveView, and false does the reverse, so the two are never visible together.
 */
package app.main.listeners

import android.view.View
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.MainActivity

class BindingVisibilityAction(private val activity: MainActivity) :
    Function1<Boolean, Unit> {
    override fun invoke(granted: Boolean) {
        if (granted) {
            activity.binding.content.toolbar.inactiveView.visibility = View.GONE
            activity.binding.content.toolbar.activeView.visibility = View.VISIBLE
        } else {
            activity.binding.content.toolbar.inactiveView.visibility = View.VISIBLE
            activity.binding.content.toolbar.activeView.visibility = View.GONE
        }
    }
}
