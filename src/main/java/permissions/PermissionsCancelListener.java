/*
 * When the dialog is cancelled rather than clicked, passes the activity to PermissionsActivity.a,
 * the same call that non-positive buttons make.
 */
package permissions;

import android.content.DialogInterface;

import com.nabinbhandari.android.permissions.PermissionsActivity;

public final class PermissionsCancelListener implements DialogInterface.OnCancelListener {

    public final PermissionsActivity activity;

    public PermissionsCancelListener(final PermissionsActivity permissionsActivity) {
        activity = permissionsActivity;
    }

    @Override
    public void onCancel(final DialogInterface dialogInterface) {
        PermissionsActivity.a(activity);
    }
}
