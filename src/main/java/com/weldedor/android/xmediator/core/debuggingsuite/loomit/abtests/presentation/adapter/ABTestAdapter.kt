/*
 * Shows one expandable card per AB test in a RecyclerView. Each card inflates one child row per
 * group, showing its letter, percentage and mediator icons, and highlights either the forced group
 * or the user's original one. updateData swaps the whole list and redraws every row. Tapping a
 * card flips the expanded flag on the ABTestUI object itself, then asks the adapter to rebind that
 * position. The expanded state therefore lives in the model objects rather than in the recycled
 * views. Tapping a group row passes the test id and the group to onGroupClickListener.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.ABGroupUI
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.ABTestUI
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite

internal class ABTestAdapter : RecyclerView.Adapter<ABTestAdapter.ABTestViewHolder>() {

    /**
     * Holds the same ABTestUI references passed to updateData, and the holders mutate their
     * expanded flag directly.
     */
    private val items = ArrayList<ABTestUI>()
    /**
     * Read at bind time, so a listener set later only reaches rows bound after that.
     */
    var onGroupClickListener: ((Int, ABGroupUI) -> Unit)? = null

    fun updateData(updatedABTests: List<ABTestUI>) {
        XMediatorLogger.debug(Category.debuggingSuite) {
            "ABTestAdapter - updateData: ${updatedABTests.size}"
        }

        items.clear()
        items.addAll(updatedABTests)

        // Full refresh with no diffing: every visible row is rebound.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ABTestViewHolder, position: Int) {
        val item = items[position]
        // The callback rebinds this row so that the toggled expanded flag gets drawn.
        holder.bind(item, {
            notifyItemChanged(position)
        }, onGroupClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ABTestViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.com_weldedor_ab_test_item, parent, false)
        return ABTestViewHolder(view)
    }

    class ABTestViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val title: TextView = itemView.findViewById(R.id.testTitle)
        private val detailsLayout: HorizontalScrollView =
            itemView.findViewById(R.id.detailsLayout)
        private val separator: View = itemView.findViewById(R.id.separator)
        private val groupsContainer: LinearLayout = itemView.findViewById(R.id.groups)
        private val arrowDown: ImageView = itemView.findViewById(R.id.arrowDown)
        private val userGroupText: TextView = itemView.findViewById(R.id.userGroup)
        private val forcedPill: TextView = itemView.findViewById(R.id.forcedPill)

        fun bind(abTest: ABTestUI, onClick: () -> Unit, onGroupClick: ((Int, ABGroupUI) -> Unit)?) {
            title.text = abTest.name
            userGroupText.text = "Your original group is ${abTest.defaultUserGroup.uppercase()}"

            // The original-group text, the group strip and the separator show only while the card
            // is expanded.
            userGroupText.visibility = if (abTest.expanded) View.VISIBLE else View.GONE
            detailsLayout.visibility = if (abTest.expanded) View.VISIBLE else View.GONE
            separator.visibility = if (abTest.expanded) View.VISIBLE else View.GONE
            // The arrow turns 90 degrees when expanded and points back at 0 when collapsed.
            arrowDown.rotation = if (abTest.expanded) 90f else 0f

            forcedPill.visibility = if (abTest.hasForcedGroup()) View.VISIBLE else View.GONE

            // Holders are recycled, so group rows from an earlier bind are removed before the
            // current groups are added.
            groupsContainer.removeAllViews()
            for (group in abTest.groups) {
                bindGroup(group, abTest.userGroup, onGroupClick, abTest.id, abTest.hasForcedGroup())
            }

            // The listener only flips the flag. The visible change comes from the rebind that
            // onClick requests.
            itemView.setOnClickListener {
                if (abTest.expanded) {
                    collapseView(abTest)
                } else {
                    expandView(abTest)
                }
                onClick()
            }
        }

        private fun bindGroup(
            group: ABGroupUI,
            userGroup: String,
            onGroupClick: ((Int, ABGroupUI) -> Unit)?,
            testId: Int,
            hasForcedGroup: Boolean
        ) {
            val itemView = LayoutInflater.from(itemView.context).inflate(
                R.layout.com_weldedor_ab_test_group,
                groupsContainer,
                false
            ).apply {

                val abTestGroupContainer = findViewById<LinearLayout>(R.id.abTestGroupContainer)
                val groupTitle = findViewById<TextView>(R.id.groupTitle)
                val groupLetter = findViewById<TextView>(R.id.groupLetter)
                val variationPercentage = findViewById<TextView>(R.id.variationPercentage)
                val forcedPill = findViewById<TextView>(R.id.forcedPill)
                val mediatorIconsContainer = findViewById<LinearLayout>(R.id.mediatorIconsContainer)

                // INVISIBLE keeps the pill's space, so forced and unforced rows line up.
                forcedPill.visibility = if (group.isForced) View.VISIBLE else View.INVISIBLE
                // A name of "a" in any case is labeled Control Group; every other name is labeled
                // Variant Group.
                groupTitle.text = if (group.name.lowercase() == "a") "Control Group" else "Variant Group"
                groupLetter.text = group.name.uppercase()
                variationPercentage.text = "${group.percent}%"

                // A forced group takes the highlight; otherwise the user's original group does
                val shouldBeSelected = if (hasForcedGroup) {
                    group.isForced
                } else {
                    // For example, with no forced group and a userGroup of "b", the group named
                    // "B" gets the selected background.
                    group.name.equals(userGroup, ignoreCase = true)
                }

                abTestGroupContainer.setBackgroundResource(
                    if (shouldBeSelected) R.drawable.com_weldedor_drawable_ab_test_group_selected_background
                    else R.drawable.com_weldedor_drawable_ab_test_group_background
                )

                mediatorIconsContainer.removeAllViews()
                group.mediatorsImages.forEach { mediatorIcon ->
                    val imageView = ImageView(itemView.context).apply {
                        setImageResource(mediatorIcon.resourceName)

                        // Converts 28dp to pixels with the screen density: at a density of 2.0
                        // this gives 56 px, and toInt drops any fraction.
                        val sizeInDp = 28
                        val scale = itemView.context.resources.displayMetrics.density
                        val sizeInPx = (sizeInDp * scale).toInt()

                        layoutParams = LinearLayout.LayoutParams(sizeInPx, sizeInPx).apply {
                            // These margins are raw pixels, not dp.
                            setMargins(4, 0, 4, 0)
                        }
                    }
                    mediatorIconsContainer.addView(imageView)
                }
            }

            groupsContainer.addView(itemView)
            itemView.setOnClickListener {
                XMediatorLogger.debug(Category.debuggingSuite) {
                    "Group clicked: ${group.name}"
                }
                // With no listener set, a group click is only logged.
                onGroupClick?.invoke(testId, group)
            }
        }

        private fun expandView(abTest: ABTestUI) {
            XMediatorLogger.info(Category.debuggingSuite) {
                "Expanding view for ABTest: ${abTest.name}"
            }
            // Sets the flag on the shared model object, so the next bind of any holder at this
            // position draws it expanded.
            abTest.expanded = true
        }

        private fun collapseView(abTest: ABTestUI) {
            XMediatorLogger.info(Category.debuggingSuite) {
                "Collapsing view for ABTest: ${abTest.name}"
            }
            abTest.expanded = false
        }
    }
}
