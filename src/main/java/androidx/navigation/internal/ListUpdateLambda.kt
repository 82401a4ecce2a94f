/*
 * A single callback type whose classId picks one of several unrelated actions, each applied to the
 * captured receiver and the call argument. Cases 0 to 3 pass both straight to a static helper and
 * return its result. Every other classId treats the argument as a list and refreshes the list area
 * of a TranslationFragment, returning Unit.
 */
package androidx.navigation.internal

import android.view.View
import androidx.navigation.NavDestination
import androidx.room.support.AutoClosingRoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import com.ironsource.sdk.controller.v_2
import com.ironsource.vh_2
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.MainActivity
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.ui.translation.TranslationFragment
import kotlin.collections.CollectionsKt
import java.util.Locale

/**
 * Both receiver and classId are fixed at construction, so one instance always runs the same
 * branch. If receiver or arg is not the type that branch casts to, invoke throws
 * ClassCastException. Any classId of 4 or more reaches the list branch.
 */
class ListUpdateLambda(val receiver: Any?, val classId: Int) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? {
        when (classId) {
            0 -> return NavControllerImpl.n(receiver as NavControllerImpl, arg as NavDestination)
            1 -> return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.e(
                receiver as Locale,
                arg as SupportSQLiteDatabase
            )
            2 -> return com.drabenex.xmediator.core.domain.banner.impressiontracking.h_2.a(
                receiver as com.drabenex.xmediator.core.domain.banner.impressiontracking.h_2,
                arg as com.drabenex.xmediator.core.domain.banner.impressiontracking.k
            )
            3 -> return v_2.k(receiver as v_2, arg as vh_2)
            else -> {
                val list = arg as List<*>
                val fragment = receiver as TranslationFragment
                // The trimmed list is built from the whole incoming list with the constant 2
                // before the host check. It is what the adapter receives in both branches below.
                val trimmed = CollectionsKt.K0(CollectionsKt.C0(list, 2))
                val activity = fragment.activity
                // Only updates the list while hosted by MainActivity
                if ((activity as? MainActivity) != null) {
                    // Visibility follows the size of the incoming list, not of trimmed. A
                    // non-empty list shows the list and its header. An empty one hides them.
                    if (list.size > 0) {
                        val adapter = fragment.adapter
                        // With no adapter set, the items are not replaced but the views still
                        // become visible.
                        if (adapter != null) {
                            adapter.items = trimmed
                            adapter.notifyDataSetChanged()
                        }
                        fragment.binding.itemsList.visibility = View.VISIBLE
                        fragment.binding.itemsHeader.visibility = View.VISIBLE
                    } else {
                        // An empty list still gives the adapter the trimmed result, so the
                        // previous rows are cleared as well as hidden.
                        fragment.binding.itemsList.visibility = View.GONE
                        fragment.binding.itemsHeader.visibility = View.GONE
                        val adapter = fragment.adapter
                        if (adapter != null) {
                            adapter.items = trimmed
                            adapter.notifyDataSetChanged()
                        }
                        val sameAdapter = fragment.adapter
                        if (sameAdapter != null) {
                            sameAdapter.items = trimmed
                            sameAdapter.notifyDataSetChanged()
                        }
                    }
                }
                return Unit
            }
        }
    }
}
