/*
 * Bundles a target with an integer selector into a Runnable: kinds 0 to 2 forward the target to a
 * single helper call, and every other kind performs the home-screen setup of the main activity.
 * That setup logs a shown event, hides the premium view for premium users, and binds the toolbar
 * and its click targets. It then installs callbacks into a shared registry and builds the exit
 * dialog with five selectable options. The option, confirm and dismiss listeners are all built
 * here, and the option and confirm listeners receive the same selection holder by reference.
 */
package androidx.camera.video

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import app.callbacks.DispatchFunction1
import com.facebook.internal.FacebookWebFallbackDialog
import com.alvolor.all.languages.translator.free.voice.translation.R
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.MainActivity
import com.unity3d.services.banners.BannerView
import kotlin.jvm.internal.Ref
import app.main.listeners.BackKeyDismissListener
import app.main.listeners.BindingVisibilityAction
import app.main.listeners.DismissTextUpdater
import app.main.listeners.ExitDialogCancelListener
import app.main.listeners.ExitDialogClickListener
import app.main.listeners.IconOptionClickListener
import app.main.listeners.SizeTextVisibilityAction
import listeners.StatelessCallback
import app.util.ServiceRegistry
import util.bindHeaderWithDefaults
import util.isPremium

// Runs one of several deferred actions on [target], selected by [kind].
class ActivityDialogRunnable(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> (target as Recorder).tryServicePendingRecording()
            1 -> FacebookWebFallbackDialog.d(target as FacebookWebFallbackDialog)
            2 -> BannerView.a(target as BannerView)
            else -> {
                val activity = target as MainActivity
                activity.logEvent("fo_home_shown")
                // Only the hiding happens here; for non-premium users the view keeps whatever
                // visibility the layout gave it.
                if (isPremium(activity)) activity.binding.mainContent.premiumView.visibility = View.GONE

                bindHeaderWithDefaults(
                    activity.binding.mainContent.toolbar,
                    activity,
                    activity.getString(R.string.languages),
                    true,
                    activity::checkIfEventRegisterForFirst,
                    activity::setFirebaseEvent,
                    32
                )
                // The activity handles all six toolbar clicks itself, so its own click handler
                // must tell the views apart.
                activity.binding.mainContent.toolbar.navigationIcon.setOnClickListener(activity)
                activity.binding.mainContent.toolbar.leadingAction.setOnClickListener(activity)
                activity.binding.mainContent.toolbar.titleAction.setOnClickListener(activity)
                activity.binding.mainContent.toolbar.primaryAction.setOnClickListener(activity)
                activity.binding.mainContent.toolbar.secondaryAction.setOnClickListener(activity)
                activity.binding.mainContent.toolbar.trailingAction.setOnClickListener(activity)
                // These registry fields are global, so each run of this branch replaces whatever
                // callbacks were stored there before.
                ServiceRegistry.dispatchCallback = DispatchFunction1(activity, 2)
                ServiceRegistry.bindingVisibilityCallback = BindingVisibilityAction(activity)
                ServiceRegistry.sizeTextVisibilityCallback = SizeTextVisibilityAction(activity)
                ServiceRegistry.statelessCallback = StatelessCallback()
                // A new dialog is created on every run and stored on the activity, replacing any
                // earlier one; every later step reaches it through that field with a non-null
                // assertion.
                activity.exitDialog = Dialog(activity, R.style.full_screen_dialog)
                activity.exitDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
                // Not cancelable, so neither the back key nor a touch outside dismisses it on its
                // own.
                activity.exitDialog!!.setCancelable(false)
                activity.exitDialog!!.setContentView(R.layout.layout_dialog_exit)
                activity.exitDialog!!.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // The transparent background lets the layout's own shape show, and this sizing
                // spans the screen width while staying only as tall as the content.
                activity.exitDialog!!.window?.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                activity.exitDialog!!.setOnKeyListener(BackKeyDismissListener())
                // Index of the chosen option; -1 means nothing is selected yet.
                val ref = Ref.IntRef()
                ref.element = -1
                // Rows and labels are collected in the same order, so position i in each list
                // refers to the same option.
                val liLay: MutableList<LinearLayout?> = ArrayList<LinearLayout?>()
                liLay.add(activity.exitDialog!!.findViewById<LinearLayout?>(R.id.ll1))
                liLay.add(activity.exitDialog!!.findViewById<LinearLayout?>(R.id.ll2))
                liLay.add(activity.exitDialog!!.findViewById<LinearLayout?>(R.id.ll3))
                liLay.add(activity.exitDialog!!.findViewById<LinearLayout?>(R.id.ll4))
                liLay.add(activity.exitDialog!!.findViewById<LinearLayout?>(R.id.ll5))

                val txt: MutableList<TextView?> = ArrayList<TextView?>()
                txt.add(activity.exitDialog!!.findViewById<TextView?>(R.id.txt1))
                txt.add(activity.exitDialog!!.findViewById<TextView?>(R.id.txt2))
                txt.add(activity.exitDialog!!.findViewById<TextView?>(R.id.txt3))
                txt.add(activity.exitDialog!!.findViewById<TextView?>(R.id.txt4))
                txt.add(activity.exitDialog!!.findViewById<TextView?>(R.id.txt5))

                // These assertions, like the one on each row in the loop, throw
                // NullPointerException if the layout lacks the id.
                val card: AppCompatButton = activity.exitDialog!!.findViewById<AppCompatButton?>(R.id.card)!!
                val cancel: TextView = activity.exitDialog!!.findViewById<TextView?>(R.id.cancel)!!

                var index: Int = 0
                for (item in liLay) {
                    val linearLayout: LinearLayout = item!!
                    // Each row's listener carries that row's position, e.g. the third row (ll3)
                    // gets index 2, together with the shared selection holder and the full label
                    // list.
                    linearLayout.setOnClickListener(
                        IconOptionClickListener(
                            ref, index, txt,
                            card, cancel, activity
                        )
                    )
                    index++
                }
                activity.exitDialog!!.setOnDismissListener(
                    DismissTextUpdater(
                        card, activity,
                        cancel
                    )
                )
                // Confirm and cancel get separate listeners, and only the confirm listener
                // receives the selection holder.
                card.setOnClickListener(ExitDialogClickListener(activity, card, ref))
                cancel.setOnClickListener(ExitDialogCancelListener(activity, cancel))
            }
        }
    }
}
