/*
 * A click handler that passes a model's urls and its list position to the registry's optional
 * callback, doing nothing when no callback is set.
 */
package urlhistory

import android.view.View
import app.util.ServiceRegistry
import com.alvolor.all.languages.translator.free.voice.translation.models.DateUrlModel

class UrlClickListener(val data: DateUrlModel, val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        ServiceRegistry.errorListener?.invoke(data.urls, position)
    }
}
