/*
 * Handles a toolbar option tap. It first resets the header for the given category, section and
 * item. It then runs the supplied callback, or opens SideMenuActivity when no callback was given.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.view.View
import app.databinding.LayoutToolbarMainBinding
import com.alvolor.all.languages.translator.free.voice.translation.activities.sidemenu.SideMenuActivity

class ToolbarOptionClickListener(
    private val callback: ((view: View) -> Unit)?,
    private val context: Context,
    private val toolbar: LayoutToolbarMainBinding,
    private val categoryId: Int,
    private val sectionId: Int,
    private val itemId: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        resetHeader(
            toolbar,
            categoryId,
            sectionId,
            itemId,
        )
        if (callback != null) {
            // v!! throws if the click arrives with a null view, so this path needs a real view.
            callback.invoke(v!!)
        } else {
            context.startActivity(Intent(context, SideMenuActivity::class.java))
        }


    }
}
