package com.alvolor.all.languages.translator.free.voice.translation.activities.main.ui.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.alvolor.all.languages.translator.free.voice.translation.R;
import java.io.File;
import java.io.FileOutputStream;
import android.graphics.Rect;
import android.media.Image;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import java.nio.ByteBuffer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/** Gallery path of the scan tab: a picked photo's text is recognized, boxed and offered for translation. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class ScanFragmentTest {

    /** Writes lines in the recognizer stand-in's block script: one grey block per character, grey = code. */
    static File blockScriptPng(String... lines) throws Exception {
        Bitmap bmp = Bitmap.createBitmap(200, 20 + lines.length * 16, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.WHITE);
        Paint p = new Paint();
        for (int l = 0; l < lines.length; l++) {
            for (int i = 0; i < lines[l].length(); i++) {
                int g = lines[l].charAt(i);
                p.setColor(Color.rgb(g, g, g));
                c.drawRect(10 + i * 6, 10 + l * 16, 15 + i * 6, 20 + l * 16, p);
            }
        }
        File f = File.createTempFile("scan", ".png");
        try (FileOutputStream out = new FileOutputStream(f)) { bmp.compress(Bitmap.CompressFormat.PNG, 100, out); }
        return f;
    }

    @Test
    public void galleryPhotoTextIsBoxedAndOpensTheDetectedTextScreen() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ScanFragment fragment = new ScanFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        fragment.getView().findViewById(R.id.btnGallery).performClick();
        Intent pick = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File png = blockScriptPng("Hello world", "Good morning");
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        Proxy live = new Proxy(); // a camera frame while the photo is recognized is dropped
        fragment.analyze(live);
        ShadowLooper.idleMainLooper();
        assertTrue(live.closed);
        assertFalse(fragment.isCapturing());

        assertEquals("Hello world\nGood morning", fragment.getLastDetectedText());
        assertEquals(2, fragment.textOverlay.rects.size());
        assertEquals(10f, fragment.textOverlay.rects.get(0).left, 0f);
        assertEquals(26f, fragment.textOverlay.rects.get(1).top, 0f);
        assertEquals(200, fragment.textOverlay.sourceWidth);
        assertEquals(View.VISIBLE, fragment.selectedImageView.getVisibility());
        assertEquals(View.GONE, fragment.rl_camera_ocr_view.getVisibility());

        ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull(sheet);
        assertEquals("Hello world\nGood morning", ((TextView) sheet.findViewById(R.id.tvDetectedText)).getText().toString());
        sheet.findViewById(R.id.btnTranslate).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DetectedTextActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Hello world\nGood morning", next.getStringExtra("detected_text"));
    }

    /** A sensor frame turned a quarter from upright: its Y plane carries "Hi" in the block script. */
    static final class Frame extends Image {
        static final int W = 40, H = 24;
        final ByteBuffer y = ByteBuffer.allocate(W * H);
        Frame() {
            for (int sy = 0; sy < H; sy++) {
                for (int sx = 0; sx < W; sx++) {
                    int ux = H - 1 - sy, uy = sx; // upright = sensor turned 90 degrees clockwise
                    int v = 255;
                    if (uy >= 10 && uy < 20 && ux >= 2 && ux < 7) v = 'H';
                    if (uy >= 10 && uy < 20 && ux >= 8 && ux < 13) v = 'i';
                    y.put(sy * W + sx, (byte) v);
                }
            }
        }
        @Override public int getFormat() { return 35; }
        @Override public int getWidth() { return W; }
        @Override public int getHeight() { return H; }
        @Override public long getTimestamp() { return 0; }
        @Override public int getTransform() { return 0; }
        @Override public int getScalingMode() { return 0; }
        @Override public Plane[] getPlanes() {
            return new Plane[] {new Plane() {
                @Override public int getRowStride() { return W; }
                @Override public int getPixelStride() { return 1; }
                @Override public ByteBuffer getBuffer() { return y; }
            }};
        }
        @Override public void close() {}
    }

    static final class Proxy implements ImageProxy, ImageInfo {
        final Image image = new Frame();
        boolean closed;
        @Override public void close() { closed = true; }
        @Override public Rect getCropRect() { return new Rect(0, 0, Frame.W, Frame.H); }
        @Override public void setCropRect(Rect rect) {}
        @Override public int getFormat() { return 35; }
        @Override public int getHeight() { return Frame.H; }
        @Override public int getWidth() { return Frame.W; }
        @Override public ImageProxy.PlaneProxy[] getPlanes() { return new ImageProxy.PlaneProxy[0]; }
        @Override public ImageInfo getImageInfo() { return this; }
        @Override public Image getImage() { return image; }
        @Override public androidx.camera.core.impl.TagBundle getTagBundle() { return androidx.camera.core.impl.TagBundle.emptyBundle(); }
        @Override public long getTimestamp() { return 0; }
        @Override public int getRotationDegrees() { return 90; }
        @Override public void populateExifData(androidx.camera.core.impl.utils.ExifData.Builder b) {}
    }

    @Test
    public void cameraFrameTextIsBoxedUprightAndCaptureOpensItsText() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ScanFragment fragment = new ScanFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        Proxy frame = new Proxy();
        fragment.analyze(frame);
        ShadowLooper.idleMainLooper();
        assertTrue(frame.closed);
        assertEquals("Hi", fragment.getLastDetectedText());
        assertEquals(24, fragment.textOverlay.sourceWidth);
        assertEquals(40, fragment.textOverlay.sourceHeight);
        assertEquals(new android.graphics.RectF(2, 10, 13, 20), fragment.textOverlay.rects.get(0));

        fragment.btnCapture.setEnabled(true);
        fragment.btnCapture.performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals("Hi", next.getStringExtra("detected_text"));
    }
}
