/*
 * Concrete main-screen binding whose only state is a single dirty bit. It forwards its views to
 * the base class and keeps a table that maps 55 view IDs to binding indexes 1 to 55. invalidateAll
 * sets the bit and requests a rebind, hasPendingBindings reports it, and executeBindings clears it
 * without updating any view. With no variables and no observed fields, a rebind here only resets
 * the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

public final class MainScreenBinding extends MainScreenBindingBase {

    @Nullable
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        // Indexes run from 1 upward. Every ID must be unique, because a repeated put would
        // overwrite the earlier index.
        VIEW_IDS.put(2131362953, 1);
        VIEW_IDS.put(2131362179, 2);
        VIEW_IDS.put(2131362403, 3);
        VIEW_IDS.put(2131362473, 4);
        VIEW_IDS.put(2131363208, 5);
        VIEW_IDS.put(2131362115, 6);
        VIEW_IDS.put(2131362478, 7);
        VIEW_IDS.put(2131363279, 8);
        VIEW_IDS.put(2131363303, 9);
        VIEW_IDS.put(2131362429, 10);
        VIEW_IDS.put(2131363243, 11);
        VIEW_IDS.put(2131362480, 12);
        VIEW_IDS.put(2131363213, 13);
        VIEW_IDS.put(2131363295, 14);
        VIEW_IDS.put(2131363265, 15);
        VIEW_IDS.put(2131363267, 16);
        VIEW_IDS.put(2131363266, 17);
        VIEW_IDS.put(2131363264, 18);
        VIEW_IDS.put(2131362477, 19);
        VIEW_IDS.put(2131363212, 20);
        VIEW_IDS.put(2131362474, 21);
        VIEW_IDS.put(2131363223, 22);
        VIEW_IDS.put(2131363251, 23);
        VIEW_IDS.put(2131362427, 24);
        VIEW_IDS.put(2131362475, 25);
        VIEW_IDS.put(2131363225, 26);
        VIEW_IDS.put(2131363252, 27);
        VIEW_IDS.put(2131362431, 28);
        VIEW_IDS.put(2131362476, 29);
        VIEW_IDS.put(2131363227, 30);
        VIEW_IDS.put(2131363253, 31);
        VIEW_IDS.put(2131362434, 32);
        VIEW_IDS.put(2131362482, 33);
        VIEW_IDS.put(2131363214, 34);
        VIEW_IDS.put(2131362457, 35);
        VIEW_IDS.put(2131363224, 36);
        VIEW_IDS.put(2131363205, 37);
        VIEW_IDS.put(2131362428, 38);
        VIEW_IDS.put(2131362458, 39);
        VIEW_IDS.put(2131363226, 40);
        VIEW_IDS.put(2131363206, 41);
        VIEW_IDS.put(2131362432, 42);
        VIEW_IDS.put(2131362459, 43);
        VIEW_IDS.put(2131363228, 44);
        VIEW_IDS.put(2131363207, 45);
        VIEW_IDS.put(2131362435, 46);
        VIEW_IDS.put(2131362483, 47);
        VIEW_IDS.put(2131363215, 48);
        VIEW_IDS.put(2131363278, 49);
        VIEW_IDS.put(2131362957, 50);
        VIEW_IDS.put(2131362954, 51);
        VIEW_IDS.put(2131362421, 52);
        VIEW_IDS.put(2131362951, 53);
        VIEW_IDS.put(2131363240, 54);
        VIEW_IDS.put(2131362956, 55);
    }

    /**
     * Holds 1 after invalidateAll and 0 after executeBindings. Every access takes the lock on this
     * binding.
     */
    public long dirtyFlags;

    /**
     * Passes the views straight through to the base constructor in the declared order. The order
     * must match the base signature: most neighbouring parameters share a type, so a swap would
     * still compile.
     */
    public MainScreenBinding(DataBindingComponent bindingComponent, View root, RelativeLayout map_relative, EditText search_edit_text, ImageView map_gradient_view, ImageView map_image_view_day, ImageView map_image_view_night, ImageView moon_image_view, ImageView shader_image_view, ImageView new_icon, ImageView magic_image_view, ImageView map_image_view, RelativeLayout card_all, RelativeLayout card_archived_user, RelativeLayout card_archive, RelativeLayout card_gmail, RelativeLayout card_audio_calls, RelativeLayout card_pin, RelativeLayout card_work1, RelativeLayout card_work2, RelativeLayout card_work3, RelativeLayout corner_layout, RelativeLayout open_archive_button, RelativeLayout magic_cancel_icon, RelativeLayout new_cancel_icon, RelativeLayout new_layout, ConstraintLayout magic_constraint, TextView airsms_text, TextView premium_logo_text, TextView all_button, TextView edit_button, TextView unread_button, TextView archive_button, TextView contacts_button, TextView lottie_animation_view, TextView lottie_animation_view_1, TextView theme_text_view, TextView theme_text_view_2, TextView theme_text_view_4, TextView theme_text_view_3, View shortcut_image) {
        super(bindingComponent, root, map_relative, search_edit_text, map_gradient_view, map_image_view_day, map_image_view_night, moon_image_view, shader_image_view, new_icon, magic_image_view, map_image_view, card_all, card_archived_user, card_archive, card_gmail, card_audio_calls, card_pin, card_work1, card_work2, card_work3, corner_layout, open_archive_button, magic_cancel_icon, new_cancel_icon, new_layout, magic_constraint, airsms_text, premium_logo_text, all_button, edit_button, unread_button, archive_button, contacts_button, lottie_animation_view, lottie_animation_view_1, theme_text_view, theme_text_view_2, theme_text_view_4, theme_text_view_3, shortcut_image);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Reads under the lock; any non-zero value means a rebind is pending.
            if (dirtyFlags == 0)
            return false;
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Sets the flag before requestRebind, so the scheduled executeBindings finds work to
            // clear.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Only clears the flag. No view is updated, so a rebind has no visible effect.
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id by returning true, and the value is discarded.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change is ever reported as needing a rebind.
        return false;
    }
}
