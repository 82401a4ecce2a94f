/*
 * Runs as a sticky foreground service that watches the system clipboard and passes newly copied
 * text to QuickTranslationActivity. onCreate empties the clipboard and then registers a
 * ClipboardChangeListener built around this service. checkClipboardText reads the current clip,
 * drops empty text and lone web addresses, and launches the activity with the text as an extra.
 * onStartCommand puts the service in the foreground with the notification from createNotification,
 * and onDestroy unregisters the listener.
 */
package com.alvolor.all.languages.translator.free.voice.translation.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.util.Patterns
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import app.clipboard.ClipboardChangeListener
import app.util.PrefsStore
import app.util.getPrefs
import app.util.showToast

import com.alvolor.all.languages.translator.free.voice.translation.R
import com.alvolor.all.languages.translator.free.voice.translation.activities.clipboard.QuickTranslationActivity
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.MainActivity

import java.util.Locale

class ClipboardService : Service() {
    private var notificationManager: NotificationManager? = null
    var clipboardManager: ClipboardManager? = null
    private var clipText: String? = null
    private var pendingText: String? = null
    var lastText: String? = null
    /**
     * Assigned in onCreate, so it must not be read before the service is created.
     */
    lateinit var tinyDB: PrefsStore
    private val channelId = "translator_foreground_channel"
    val enabled: Boolean = true

    /**
     * Kept in a field so that onDestroy removes the same instance that onCreate registered; a new
     * instance would not match it.
     */
    private val clipListener: ClipboardManager.OnPrimaryClipChangedListener =
        ClipboardChangeListener(this@ClipboardService)

    fun checkClipboardText() {
        try {
            clipboardManager?.let { manager ->
                clipText = manager.text?.toString()?.trim()
                clipText?.let { text ->
                    if (text.isNotEmpty()) {
                        // Only the URL test uses the lower-cased copy; pendingText keeps the
                        // original case, so copying "Hello" sends "Hello".
                        val normalizedInput = text.lowercase(Locale.getDefault())
                        // matches() needs the whole trimmed text to be a web address. A sentence
                        // that merely contains one still goes to translation, while a lone address
                        // only shows the toast.
                        if (!Patterns.WEB_URL.matcher(normalizedInput).matches()) {
                            try {
                                pendingText = clipText
                                    val intent =
                                        Intent(this@ClipboardService, QuickTranslationActivity::class.java)
                                    intent.putExtra("from", "service")
                                    intent.putExtra("clip_board_data", pendingText)
                                    // NEW_TASK is required to start an activity from a service
                                    // context. The other two flags open it as its own document and
                                    // keep it out of the recents list.
                                    intent.flags =
                                        (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS or Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                                startActivity(intent)
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                        } else {
                            showToast(this@ClipboardService, "please copy valid input word")
                        }
                    }
                }
            } ?: runCatching {
                showToast(this@ClipboardService, "select valid input word")
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
    fun createNotification(): Notification {
        // Channels exist only from API 26. The channel is created once, and later calls find it by
        // channelId and reuse it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            var notificationChannel =
                notificationManager?.getNotificationChannel(channelId)
            if (notificationChannel == null) {
                val channelName = getString(R.string.app_name)
                notificationChannel =
                    NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW)
                notificationManager?.createNotificationChannel(notificationChannel)
            }
        }
        val main = Intent(this@ClipboardService, MainActivity::class.java)
        main.putExtra("is_ad_show", "false")
        main.flags = Intent.FLAG_ACTIVITY_NEW_DOCUMENT
        val intent: PendingIntent
        // Request code 0 with FLAG_UPDATE_CURRENT makes repeated calls update one shared
        // PendingIntent rather than create new ones.
        intent = PendingIntent.getActivity(
            this@ClipboardService, 0, main, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val contentSmallUI = RemoteViews(packageName, R.layout.remote_content_view)
        val builder: NotificationCompat.Builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 a notification must name a channel; the constructor without one is used
            // only below that level.
            NotificationCompat.Builder(this@ClipboardService, channelId)
        } else {
            NotificationCompat.Builder(this@ClipboardService)
        }
        builder.setContent(contentSmallUI)
            .setSmallIcon(R.drawable.ic_notification)
            .setCategory("service")
            .setOnlyAlertOnce(true)
            .setOngoing(true)
            .setAutoCancel(true)
            .setContentIntent(intent)
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        return builder.build()
    }

    override fun onCreate() {
        super.onCreate()
        tinyDB = getPrefs(this)
        notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        try {
            clipboardManager = getSystemService(
                CLIPBOARD_SERVICE
            ) as ClipboardManager
            // The clipboard is emptied before the listener is added. Text copied before the
            // service started is never offered, and the clearing itself does not reach the
            // listener.
            val clip = ClipData.newPlainText("", "")
            clipboardManager?.setPrimaryClip(clip)
            clipboardManager?.addPrimaryClipChangedListener(clipListener)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        clipboardManager?.removePrimaryClipChangedListener(clipListener)
    }



    /**
     * Below API 26 the service stays a plain background service with no notification. A failing
     * startForeground is only printed, and START_STICKY is still returned.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                startForeground(19, createNotification())
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed. The incoming
        // intent is never read, so a null intent on restart changes nothing.
        return START_STICKY
    }

    /**
     * Returning null means the service cannot be bound and is used only through start commands.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    companion object {
        const val ZERO_VALUE = 0
    }
}
