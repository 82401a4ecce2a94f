/*
 * Concrete settings-screen binding that wraps an included toolbar binding and keeps its own dirty
 * bits alongside it. A rebind is pending if either one is dirty. In dirtyFlags, bit 0x1 records a
 * change reported by the toolbar and bit 0x2 records a full invalidation. invalidateAll and
 * setLifecycleOwner push down to the toolbar, and executeBindings clears the local bits before
 * running the toolbar's pending bindings. No variables are bound, so all dirty state comes from
 * the toolbar and from invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

public final class SettingsScreenBinding extends SettingsScreenBindingBase {

    /**
     * Describes included layouts for a binding with 46 view slots. Only slot 0 receives an
     * include, set up below.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES = new androidx.databinding.ViewDataBinding.IncludedLayouts(46);

    @Nullable
    public static final SparseIntArray VIEW_IDS;

    static {
        // Registers one include under the view at index 0: the named toolbar layout fills slot 1
        // and carries the given layout resource ID.
        INCLUDES.setIncludes(
                0,
                new String[]{"layout_toolbar_main"},
                new int[]{1},
                new int[]{2131558604});
        // Maps the remaining view IDs to slots 2 through 45, leaving 0 and 1 to the include setup
        // above. Its 44 entries plus those two fill all 46 slots, so a new entry needs a larger
        // slot count.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(2131363210, 2);
        VIEW_IDS.put(2131362478, 3);
        VIEW_IDS.put(2131363243, 4);
        VIEW_IDS.put(2131363280, 5);
        VIEW_IDS.put(2131362402, 6);
        VIEW_IDS.put(2131362480, 7);
        VIEW_IDS.put(2131363213, 8);
        VIEW_IDS.put(2131363295, 9);
        VIEW_IDS.put(2131363265, 10);
        VIEW_IDS.put(2131363267, 11);
        VIEW_IDS.put(2131363266, 12);
        VIEW_IDS.put(2131363264, 13);
        VIEW_IDS.put(2131362477, 14);
        VIEW_IDS.put(2131363212, 15);
        VIEW_IDS.put(2131362474, 16);
        VIEW_IDS.put(2131363223, 17);
        VIEW_IDS.put(2131363251, 18);
        VIEW_IDS.put(2131362475, 19);
        VIEW_IDS.put(2131363225, 20);
        VIEW_IDS.put(2131363252, 21);
        VIEW_IDS.put(2131362476, 22);
        VIEW_IDS.put(2131363227, 23);
        VIEW_IDS.put(2131363253, 24);
        VIEW_IDS.put(2131362482, 25);
        VIEW_IDS.put(2131363214, 26);
        VIEW_IDS.put(2131362457, 27);
        VIEW_IDS.put(2131363224, 28);
        VIEW_IDS.put(2131363205, 29);
        VIEW_IDS.put(2131362458, 30);
        VIEW_IDS.put(2131363226, 31);
        VIEW_IDS.put(2131363206, 32);
        VIEW_IDS.put(2131362459, 33);
        VIEW_IDS.put(2131363228, 34);
        VIEW_IDS.put(2131363207, 35);
        VIEW_IDS.put(2131362473, 36);
        VIEW_IDS.put(2131363208, 37);
        VIEW_IDS.put(2131361991, 38);
        VIEW_IDS.put(2131363071, 39);
        VIEW_IDS.put(2131362180, 40);
        VIEW_IDS.put(2131362489, 41);
        VIEW_IDS.put(2131362488, 42);
        VIEW_IDS.put(2131362439, 43);
        VIEW_IDS.put(2131361990, 44);
        VIEW_IDS.put(2131361989, 45);
    }

    /**
     * Bit 0x1 means the toolbar reported a change and 0x2 means invalidateAll ran; zero means
     * nothing is pending. Guarded by the lock on this binding.
     */
    public long dirtyFlags;

    public SettingsScreenBinding(DataBindingComponent bindingComponent, View root, AppCompatButton more_button, AppCompatButton premium_button, AppCompatButton customize_button, EditText search_edit_text, ImageView check_image_ONE, ImageView check_image_TWO, RelativeLayout card_archive, RelativeLayout card_gmail, RelativeLayout card_audio_calls, RelativeLayout card_work2, RelativeLayout card_work3, RelativeLayout card_me, RelativeLayout card_pin, RelativeLayout card_recommendation, RelativeLayout theme_layout, RelativeLayout theme_layout_v1, RelativeLayout theme_layout_v2, LinearLayout login_2fa_layout, HorizontalScrollView shortcuts_layout, LayoutToolbarMainBinding includeToolbarMain, TextView titleArchive, TextView subTitleArchive, TextView titleUseArchive, TextView subTitleGoogleAccount, TextView titleCloudKeys, TextView titlePin, TextView titleAirSms, TextView titleUseCloudKeys, TextView theme_text_view, TextView theme_text_view_1, TextView theme_text_view_3, TextView theme_text_view_2, TextView theme_text_view_4) {
        super(bindingComponent, root, more_button, premium_button, customize_button, search_edit_text, check_image_ONE, check_image_TWO, card_archive, card_gmail, card_audio_calls, card_work2, card_work3, card_me, card_pin, card_recommendation, theme_layout, theme_layout_v1, theme_layout_v2, login_2fa_layout, shortcuts_layout, includeToolbarMain, titleArchive, subTitleArchive, titleUseArchive, subTitleGoogleAccount, titleCloudKeys, titlePin, titleAirSms, titleUseCloudKeys, theme_text_view, theme_text_view_1, theme_text_view_3, theme_text_view_2, theme_text_view_4);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Local bits are checked first, under the lock. The toolbar check runs after the lock
            // is released, so a true result can come from either source.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (this.includeToolbarMain.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns 0x2 rather than OR-ing it in, which also drops a pending 0x1.
            // executeBindings clears both together anyway.
            dirtyFlags = 2;
        }
        // Invalidates the toolbar before requesting the rebind, so the rebind finds both bindings
        // dirty.
        includeToolbarMain.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included toolbar. Any other id is ignored and reported as
        // unchanged.
        switch (localFieldId) {
            case 0:
                return onChangeIncludeToolbarMain((LayoutToolbarMainBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeIncludeToolbarMain(LayoutToolbarMainBinding object, int fieldId) {
        // field id 0 stands for any change of the included binding
        if (fieldId == 0) {
            synchronized (this) {
                // ORs in 0x1 so that an earlier 0x2 from invalidateAll survives. Returning true
                // tells the caller a rebind is needed.
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the same owner to the toolbar, so both bindings observe under one lifecycle.
        this.includeToolbarMain.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Clears the local bits before executing, so changes that arrive during execution set
            // them afresh.
            dirtyFlags = 0;
        }
        // Then runs any pending bindings of the included toolbar, which is the only work this
        // binding does on a rebind.
        executeBindingsOn(includeToolbarMain);
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id, so callers see every variable as accepted even though nothing
        // is stored.
        return true;
    }
}
