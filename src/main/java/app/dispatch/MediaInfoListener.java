/*
 * Forwards MediaPlayer info events to si_2.a together with the owner, the callback and the
 * captured player.
 */
package app.dispatch;

import android.media.MediaPlayer;

import p.haeg.adnetwork.si_2;
import p.haeg.adnetwork.up;

public final class MediaInfoListener implements MediaPlayer.OnInfoListener {

    public final si_2 owner;
    public final up callback;
    public final MediaPlayer player;

    public MediaInfoListener(si_2 owner, MediaPlayer player, up callback) {
        this.owner = owner;
        this.callback = callback;
        this.player = player;
    }

    @Override
    public final boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        // Both the captured player and the one passed in by the framework are forwarded, and the
        // helper's boolean tells MediaPlayer whether the info event was handled.
        return si_2.a(owner, callback, player, mediaPlayer, what, extra);
    }
}
