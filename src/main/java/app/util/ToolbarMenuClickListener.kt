/*
 * On a tap, schedules ExpandToolbarRunnable for the given menu item to run 50 ms later on the
 * current thread's looper, rather than running it at once.
 */
package app.util

import android.content.Context
import android.os.Handler
import android.view.View
import app.databinding.LayoutToolbarMainBinding

class ToolbarMenuClickListener(
    private val toolbar: LayoutToolbarMainBinding,
    private val menuItemId: Int,
    private val context: Context,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        Handler().postDelayed(
            ExpandToolbarRunnable(toolbar, menuItemId, context), 50
        )
    }
}
