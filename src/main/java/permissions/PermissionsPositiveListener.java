/*
 * Handles clicks on a permissions dialog. The positive button requests the permissions listed in
 * the activity again; any other button passes the activity to PermissionsActivity.a.
 */
package permissions;

import android.content.DialogInterface;

import com.nabinbhandari.android.permissions.PermissionsActivity;

import java.util.ArrayList;

public final class PermissionsPositiveListener implements DialogInterface.OnClickListener {

    public final PermissionsActivity activity;

    public PermissionsPositiveListener(final PermissionsActivity permissionsActivity) {
        activity = permissionsActivity;
    }

    @Override
    public void onClick(
            final DialogInterface dialogInterface,
            final int which
    ) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // activity.b is copied element by element into a String array of the same size,
            // because requestPermissions takes a String[].
            ArrayList<String> pending = activity.b;
            String[] permissionArray = new String[pending
                    .size()
            ];

            for (int i = 0; i < permissionArray.length; i++) {
                permissionArray[i] = pending
                        .get(i);
            }

            // request code for this permission request
            activity.requestPermissions(permissionArray, 6937);
            // Returning here keeps the positive path from also reaching PermissionsActivity.a.
            return;
        }

        PermissionsActivity.a(activity);
    }
}
