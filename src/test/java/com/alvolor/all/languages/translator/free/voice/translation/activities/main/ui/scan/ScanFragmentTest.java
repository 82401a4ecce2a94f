/*
 * Exercises the two text-recognition inputs of ScanFragment under native graphics: a photo picked
 * from the gallery, and a camera frame passed to analyze. printed renders black text on white so
 * the recognizer has real glyphs to read. The gallery test writes that bitmap to a PNG and returns
 * its URI through the pick result, while Frame and Proxy wrap a turned copy of it as a camera
 * ImageProxy. Each test checks the detected text, the overlay boxes and their source size, and
 * that the text reaches DetectedTextActivity in the detected_text extra. The plain Application set
 * in Config keeps the app's own application class out of these runs.
 */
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

    /** Prints lines of black text on white, 40 px apart, as a photo of a page would show them. */
    static Bitmap printed(int width, String... lines) {
        // The height is a 20 px margin plus 40 px per line, so two lines give 100 px; line l has
        // its baseline at y = 40 + 40·l, 10 px from the left edge.
        Bitmap bmp = Bitmap.createBitmap(width, 20 + lines.length * 40, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.WHITE);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(Color.BLACK);
        p.setTextSize(28);
        for (int l = 0; l < lines.length; l++) c.drawText(lines[l], 10, 40 + l * 40, p);
        return bmp;
    }

    @Test
    public void galleryPhotoTextIsBoxedAndOpensTheDetectedTextScreen() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ScanFragment fragment = new ScanFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // The gallery button launches ACTION_PICK for a result, which the test answers below with
        // a file URI as its data.
        fragment.getView().findViewById(R.id.btnGallery).performClick();
        Intent pick = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The fragment gets only a URI back, so the photo has to exist as a real temporary PNG
        // file that it can open.
        File png = File.createTempFile("scan", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            printed(300, "Hello world", "Good morning").compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        Proxy live = new Proxy(); // a camera frame while the photo is recognized is dropped
        fragment.analyze(live);
        ShadowLooper.idleMainLooper();
        // The frame that arrives during photo recognition must still be closed, and isCapturing
        // stays false.
        assertTrue(live.closed);
        assertFalse(fragment.isCapturing());

        // The recognized lines are joined with a newline in the order they were printed.
        assertEquals("Hello world\nGood morning", fragment.getLastDetectedText());
        assertEquals(2, fragment.textOverlay.rects.size());
        assertTrue(fragment.textOverlay.rects.get(0).contains(12, 30));
        assertTrue(fragment.textOverlay.rects.get(1).contains(12, 70));
        // sourceWidth is the photo's 300 px width, the size the overlay scales its boxes from.
        assertEquals(300, fragment.textOverlay.sourceWidth);
        // The picked photo is shown in place of the camera view.
        assertEquals(View.VISIBLE, fragment.selectedImageView.getVisibility());
        assertEquals(View.GONE, fragment.rl_camera_ocr_view.getVisibility());

        // Advancing the looper by 1500 ms runs the delayed post that opens the sheet showing the
        // detected text.
        ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull(sheet);
        assertEquals("Hello world\nGood morning", ((TextView) sheet.findViewById(R.id.tvDetectedText)).getText().toString());
        sheet.findViewById(R.id.btnTranslate).performClick();
        // The started intent is read from the application's shadow and must name
        // DetectedTextActivity and carry the full text as detected_text.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DetectedTextActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Hello world\nGood morning", next.getStringExtra("detected_text"));
    }

    /** A sensor frame turned a quarter from upright: its Y plane carries the printed word "Hello". */
    static final class Frame extends Image {
        /**
         * A 60 × 160 sensor frame holds a 160 × 60 upright image: printed(H, "Hello") is 160 wide
         * and 20 + 40 = 60 high.
         */
        static final int W = 60, H = 160;
        final ByteBuffer y = ByteBuffer.allocate(W * H);
        Frame() {
            Bitmap upright = printed(H, "Hello");
            for (int sy = 0; sy < H; sy++) {
                for (int sx = 0; sx < W; sx++) {
                    // For example, sensor (0, 0) takes upright pixel (159, 0), and sensor (59,
                    // 159) takes upright (0, 59), so every read stays inside the 160 × 60 bitmap.
                    int ux = H - 1 - sy, uy = sx; // upright = sensor turned 90 degrees clockwise
                    // On black-and-white text the red channel equals the pixel's brightness, so it
                    // goes straight into the Y plane.
                    y.put(sy * W + sx, (byte) Color.red(upright.getPixel(ux, uy)));
                }
            }
        }
        @Override public int getFormat() { return 35; }
        @Override public int getWidth() { return W; }
        @Override public int getHeight() { return H; }
        @Override public long getTimestamp() { return 0; }
        @Override public int getTransform() { return 0; }
        @Override public int getScalingMode() { return 0; }
        /**
         * There is a single plane, the Y buffer, with row stride W and pixel stride 1, so byte
         * sy·W + sx holds pixel (sx, sy).
         */
        @Override public Plane[] getPlanes() {
            return new Plane[] {new Plane() {
                @Override public int getRowStride() { return W; }
                @Override public int getPixelStride() { return 1; }
                @Override public ByteBuffer getBuffer() { return y; }
            }};
        }
        /**
         * Closing does nothing here; closing is recorded on the Proxy instead.
         */
        @Override public void close() {}
    }

    /**
     * Wraps one Frame and acts as its own ImageInfo, reporting the sensor size and a rotation of
     * 90 degrees; its own plane list is empty, so the pixels can be reached only through getImage,
     * and close sets closed so tests can check that analyze released the frame.
     */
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
        /**
         * The 90-degree rotation turns the 60 × 160 frame upright into 160 × 60, which is the
         * source size the camera test asserts.
         */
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
        assertEquals("Hello", fragment.getLastDetectedText());
        // The overlay's source size is upright, 160 wide by 60 high, not the sensor's 60 by 160.
        assertEquals(160, fragment.textOverlay.sourceWidth);
        assertEquals(60, fragment.textOverlay.sourceHeight);
        // (12, 30) lies just right of x = 10 and above the upright baseline at 40, so the box is
        // placed in upright coordinates.
        assertTrue(fragment.textOverlay.rects.get(0).contains(12, 30));

        // The capture button is enabled directly before the click, and capturing passes on the
        // last detected text.
        fragment.btnCapture.setEnabled(true);
        fragment.btnCapture.performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals("Hello", next.getStringExtra("detected_text"));
    }
}
