/*
 * Drives ShareReceiver.onReceive with three intents and reads back the message each one logs under
 * the ShareAnalytics tag.
 */
package com.alvolor.all.languages.translator.free.voice.translation.utils;

import static org.junit.Assert.assertEquals;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/** The share receiver resolves the chosen app's label, falling back to its package or "unknown". */
@RunWith(RobolectricTestRunner.class)
public class ShareReceiverTest {

    /**
     * ShadowLog keeps logged messages in order, so the last one under the tag is the one the
     * preceding onReceive wrote; with none logged, get(-1) throws.
     */
    private static String lastLog() {
        java.util.List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ShareAnalytics");
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void logsTheChosenAppByLabelOrPackage() {
        Context app = RuntimeEnvironment.getApplication();
        PackageInfo chat = new PackageInfo();
        chat.packageName = "com.example.chat";
        chat.applicationInfo = new ApplicationInfo();
        chat.applicationInfo.packageName = chat.packageName;
        // A nonLocalizedLabel lets the package manager return "Chat" as the label without any
        // string resource.
        chat.applicationInfo.nonLocalizedLabel = "Chat";
        shadowOf(app.getPackageManager()).installPackage(chat);

        ShareReceiver receiver = new ShareReceiver();
        receiver.onReceive(app, new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, new ComponentName("com.example.chat", "com.example.chat.Send")));
        assertEquals("El usuario eligió: Chat (com.example.chat)", lastLog());

        // This package was never installed, so the label lookup fails and the package name stands
        // in for the label.
        receiver.onReceive(app, new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, new ComponentName("com.example.gone", "X")));
        assertEquals("El usuario eligió: com.example.gone (com.example.gone)", lastLog());

        // Without EXTRA_CHOSEN_COMPONENT there is neither label nor package, so both print as
        // unknown.
        receiver.onReceive(app, new Intent());
        assertEquals("El usuario eligió: unknown (unknown)", lastLog());
    }
}
