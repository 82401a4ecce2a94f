/*
 * Applies a NativeComponentAction to a native ad view. CLEAR empties the content, HIDE makes the
 * view invisible but keeps its layout space, and GONE removes it from layout. Both helpers ignore
 * a null view, and any other action reaches the default branch and throws.
 */
package com.drabenex.xmediator.core.domain.native_;

import android.view.ViewGroup;
import android.widget.TextView;

public final class NativeComponentActions {
    public static void applyToTextView(NativeComponentAction nativeComponentAction, TextView textView) {
        switch (nativeComponentAction) {
            case CLEAR:
                if (textView != null) {
                    // Clearing the text leaves visibility unchanged, so an empty TextView still
                    // occupies its space.
                    textView.setText("");
                }
                break;
            case HIDE:
                if (textView != null) {
                    // 4 is View.INVISIBLE: the view is hidden but still measured.
                    textView.setVisibility(4);
                }
                break;
            case GONE:
                if (textView != null) {
                    // 8 is View.GONE: the view is hidden and takes no space.
                    textView.setVisibility(8);
                }
                break;
            default:
                throw new hm.p_2(0);
        }
    }

    public static void applyToViewGroup(NativeComponentAction nativeComponentAction, ViewGroup viewGroup) {
        switch (nativeComponentAction) {
            case CLEAR:
                if (viewGroup != null) {
                    // For a container, CLEAR removes its children instead of changing its
                    // visibility.
                    viewGroup.removeAllViews();
                }
                break;
            case HIDE:
                if (viewGroup != null) {
                    viewGroup.setVisibility(4);
                }
                break;
            case GONE:
                if (viewGroup != null) {
                    viewGroup.setVisibility(8);
                }
                break;
            default:
                throw new hm.p_2(0);
        }
    }
}
