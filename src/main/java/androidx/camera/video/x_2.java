/*
 * Consumer that receives a Uri and passes it, with the captured MediaStore options and Context, to
 * Recorder.RecordingRecord.d.
 */
package androidx.camera.video;

import android.content.Context;
import android.net.Uri;

import androidx.core.util.Consumer;

public final class x_2 implements Consumer {

    public final MediaStoreOutputOptions a;

    public final Context b;

    /**
     * The Context is the first parameter but is stored in b, while the options go to a.
     */
    public x_2(Context context, MediaStoreOutputOptions mediaStoreOutputOptions) {
        this.a = mediaStoreOutputOptions;
        this.b = context;
    }

    @Override // androidx.core.util.Consumer
    public final void accept(Object obj) {
        MediaStoreOutputOptions mediaStoreOutputOptions = this.a;
        Recorder.RecordingRecord.d(mediaStoreOutputOptions, this.b, (Uri) obj);
    }
}
