/*
 * Shows the available testing tools as a vertical stack of full-width buttons, one per tool. On
 * creation it builds a view model whose tools come from the mediation service held by the
 * dependency container. It then binds the tools container and collects the view model's flow on a
 * main-dispatcher scope, rebuilding every button on each emission. Each button's click goes to a
 * SwitchSupplier built from that tool and this activity. The view model and scope are torn down in
 * onDestroy, and the action bar is restyled on every resume.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.testingtools.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.di.DependencyContainer
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.TestingToolsService
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.action.GetAvailableTools
import com.weldedor.android.xmediator.core.debuggingsuite.utils.configureActionBar
import com.weldedor.android.xmediator.core.debuggingsuite.utils.toPx
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

internal class TestingToolsActivity : Activity() {
    private lateinit var binding: TestingToolsActivityBinding
    private lateinit var mainScope: CoroutineScope
    private lateinit var viewModel: TestingToolsViewModel

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.com_weldedor_layout_activity_testing_tools)
        viewModel = TestingToolsViewModel(
            getAvailableTools = GetAvailableTools(DependencyContainer.testingToolsServiceHolder.value)
        )
        mainScope = CoroutineScope(CoroutineDispatchers().lazyMain.value)
        // Must run after setContentView, otherwise findViewById cannot find the container.
        binding = TestingToolsActivityBinding.bind(activity = this)
        mainScope.launch {
            // A StateFlow hands the collector its current value first, so the list set in the view
            // model's init arrives at once. collect never returns, so this coroutine lives until
            // mainScope is cancelled.
            viewModel.testingTools.collect { tools ->
                binding.toolsContainer.removeAllViews()
                tools.forEach { tool ->
                    binding.toolsContainer.addView(
                        Button(ContextThemeWrapper(this@TestingToolsActivity, R.style.DebuggingSuiteTheme_Button), null, 0).apply {
                            layoutParams = LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            ).apply {
                                // Converts 16 dp to pixels, e.g. 32 px at density 2.0.
                                bottomMargin = 16.toPx()
                            }
                            textAlignment = View.TEXT_ALIGNMENT_CENTER
                            isAllCaps = true
                            setText(tool.displayNameResource)
                            setOnClickListener(SwitchSupplier(tool, this@TestingToolsActivity))
                        }
                    )
                }
            }
        }
    }

    override fun onDestroy() {
        viewModel.onCleared()
        // Cancelling stops the collection so it no longer touches views of the destroyed activity.
        mainScope.cancel()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        configureActionBar(titleResourceId = R.string.com_weldedor_string_testing_tools)
    }

    companion object {
        fun launch(context: Context) {
            XMediatorLogger.info(Category.debuggingSuite) { "Creating TestingToolsActivity..." }
            context.startActivity(Intent(context, TestingToolsActivity::class.java))
        }
    }

    /**
     * Holds the container looked up once. The private constructor makes bind the only way to
     * create it.
     */
    class TestingToolsActivityBinding private constructor(
        val toolsContainer: LinearLayout
    ) {
        companion object {
            fun bind(activity: TestingToolsActivity): TestingToolsActivityBinding {
                return TestingToolsActivityBinding(
                    toolsContainer = activity.findViewById(R.id.toolsContainer),
                )
            }
        }
    }
}
