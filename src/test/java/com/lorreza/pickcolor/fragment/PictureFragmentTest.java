/*
 * Tests the picture page, the first fragment of HomeActivity. Touching its DrawView picks a
 * pixel's colour into the hex, RGB and name cards, the magnifier popup follows the tab on show,
 * saving needs storage permission and a picked colour, and gallery or camera pictures replace the
 * default one. setUp builds the activity and advances the looper one second so DrawView exists.
 * touch maps a picture pixel to view coordinates, and pickFromGallery and writePicture supply the
 * pictures later tests pick from.
 */
package com.lorreza.pickcolor.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorreza.pickcolor.FileProviderCache;
import com.lorreza.pickcolor.R;
import com.lorreza.pickcolor.ui.FullShowActivity;
import com.lorreza.pickcolor.ui.HomeActivity;
import com.lorreza.pickcolor.util.SaveColorUtil;
import com.lorreza.pickcolor.view.DrawView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.time.Duration;

import javax.imageio.ImageIO;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PictureFragmentTest {
    // pick_default: a pink rect in the middle of a light blue 240x180 ground
    private static final int PINK = 0xFFE91E63, BLUE = 0xFF81D4FA;
    /**
     * The controller is kept so cameraPhotoLoadsAfterActivityRecreated can recreate the activity;
     * activity and page are then replaced.
     */
    private ActivityController<HomeActivity> controller;
    private HomeActivity activity;
    private View page;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        activity = controller.get();
        // The first fragment is the picture page shown at start.
        page = activity.getSupportFragmentManager().getFragments().get(0).getView();
        // the fragment creates DrawView 1 s after its view, with picture_layout's measured size
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After the clock step, idle runs any task that step queued for the current time.
        shadowOf(getMainLooper()).idle();
    }

    // touches pixel (px, py) of a w x h picture fitted into DrawView
    private void touch(int w, int h, int px, int py) {
        View draw = ((ViewGroup) page.findViewById(R.id.picture_layout)).getChildAt(0);
        assertTrue(draw instanceof DrawView);
        // The picture is scaled by the smaller ratio and centred, so spare space falls on one
        // axis. For a 480x480 view and the 240x180 picture, s = 2, the picture is 360 high with 60
        // above it, and pixel (120, 90) maps to x = 120.5 * 2 = 241 and y = 60 + 90.5 * 2 = 241.
        float s = Math.min(draw.getWidth() / (float) w, draw.getHeight() / (float) h);
        float x = (draw.getWidth() - w * s) / 2 + (px + .5f) * s;
        float y = (draw.getHeight() - h * s) / 2 + (py + .5f) * s;
        // A down event alone is enough for the pick the tests assert.
        draw.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    private TextView text(int id) {
        return (TextView) page.findViewById(id);
    }

    private void pickFromGallery(Uri uri) throws Exception {
        FileProviderCache.clear();
        // The permission is granted before the click, so the test expects the picker to start
        // rather than a permission request.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        page.findViewById(R.id.gallery).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // RESULT_OK with the uri as data is delivered the way a picker app would return it.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
    }

    @Test
    public void touchPicksPixelAndShowsMagnifier() {
        touch(240, 180, 120, 90);
        // Pixel (120, 90) lies in the pink rect, and (3, 3) lies in the blue ground near the
        // corner.
        assertEquals("#FFE91E63", text(R.id.text1).getText().toString());
        touch(240, 180, 3, 3);
        assertEquals("#FF81D4FA", text(R.id.text1).getText().toString());
        // The latest popup is taken to be the magnifier that the touch showed.
        PopupWindow magnifier = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(magnifier.isShowing());
        // Leaving the tab hides the magnifier, and coming back shows it again without a new touch.
        activity.findViewById(R.id.tab_my).performClick();
        assertFalse(magnifier.isShowing());
        activity.findViewById(R.id.tab_picture).performClick();
        assertTrue(magnifier.isShowing());
    }

    @Test
    public void pickedColourFillsCard() {
        touch(240, 180, 120, 90);
        // 233, 30 and 99 are the decimal values of PINK's bytes E9, 1E and 63.
        assertEquals("RGB(233,30,99)", text(R.id.text2).getText().toString());
        assertEquals("胭脂红", text(R.id.color_name).getText().toString());
        // All three cards take the picked colour as background. On the dark pink the text is
        // white, and on the light blue it turns black.
        for (int id : new int[]{R.id.text1, R.id.text2, R.id.color_name}) {
            assertEquals(PINK, ((ColorDrawable) text(id).getBackground()).getColor());
            assertEquals(Color.WHITE, text(id).getCurrentTextColor());
        }
        touch(240, 180, 3, 3);
        assertEquals(Color.BLACK, text(R.id.text2).getCurrentTextColor());
    }

    @Test
    public void tapHexOpensFullScreen() {
        touch(240, 180, 120, 90);
        text(R.id.text1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullShowActivity.class.getName(), intent.getComponent().getClassName());
        // The picked colour travels to FullShowActivity as the int extra full_show_key.
        assertEquals(PINK, intent.getIntExtra("full_show_key", 0));
    }

    @Test
    public void saveRefusedBeforePickThenRecordsPick() {
        View save = page.findViewById(R.id.save_color);
        save.performClick(); // no storage permission yet: the reason shows and code 2 asks for it
        assertEquals(activity.getString(R.string.permission_reason3), ShadowToast.getTextOfLatestToast());
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        save.performClick();
        // With permission but nothing picked yet, save still refuses, this time with
        // pick_color_str.
        assertEquals(activity.getString(R.string.pick_color_str), ShadowToast.getTextOfLatestToast());
        touch(240, 180, 3, 3);
        save.performClick();
        assertEquals(activity.getString(R.string.save_color_success), ShadowToast.getTextOfLatestToast());
        // The saved blue is element 0 of the first entry in the colour list.
        assertEquals(BLUE, (int) SaveColorUtil.get().getColorList().get(0)[0]);
    }

    // a 40x30 picture, green on the left half, black on the right
    private static void writePicture(File file) throws Exception {
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 30; y++) {
                // Columns 0 to 19 are green and 20 to 39 are black, so touches at x = 10 and x =
                // 30 land well inside each half.
                image.setRGB(x, y, x < 20 ? 0xFF00C853 : 0xFF000000);
            }
        }
        ImageIO.write(image, "png", file);
    }

    @Test
    public void galleryPictureReplacesPicture() throws Exception {
        // sent as a content: uri
        File png = new File(activity.getCacheDir(), "test.png");
        writePicture(png);
        Uri uri = Uri.parse("content://test.pictures/1");
        // The shadow resolver serves the PNG's bytes for this uri, as a real provider would.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new FileInputStream(png));
        pickFromGallery(uri);
        touch(40, 30, 10, 15);
        assertEquals("#FF00C853", text(R.id.text1).getText().toString());
        touch(40, 30, 30, 15);
        assertEquals("#FF000000", text(R.id.text1).getText().toString());
    }

    @Test
    public void cameraPhotoLoadsAfterActivityRecreated() throws Exception {
        // the activity is recreated while the camera app is in front, and the photo comes back
        // before the new DrawView exists
        FileProviderCache.clear();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        page.findViewById(R.id.camera).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The photo is written to images/default.jpg under the files dir, the place the test
        // expects the capture to land, before the recreate.
        writePicture(new File(activity.getFilesDir(), "images/default.jpg"));
        activity = controller.recreate().get();
        // The result is delivered to the new instance, so loading the photo must not depend on the
        // old activity.
        shadowOf(activity).callOnActivityResult(capture.requestCode, Activity.RESULT_OK, null);
        page = activity.getSupportFragmentManager().getFragments().get(0).getView();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(40, 30, 10, 15);
        assertEquals("#FF00C853", text(R.id.text1).getText().toString());
    }

    @Test
    public void undecodablePictureToastsFailure() throws Exception {
        ShadowBitmapFactory.setAllowInvalidImageData(false); // junk decodes to null, as on a device
        File junk = new File(activity.getCacheDir(), "junk.png");
        FileWriter writer = new FileWriter(junk);
        writer.write("not a picture");
        writer.close();
        pickFromGallery(Uri.fromFile(junk));
        // A picture that decodes to nothing must end in the get_pic_failed toast.
        assertEquals(activity.getString(R.string.get_pic_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void guideShowsOnceAndHidesOnTap() {
        View guide = page.findViewById(R.id.guide_layout);
        // On a first run the guide overlay is visible.
        assertEquals(View.VISIBLE, guide.getVisibility());
        guide.performClick();
        assertEquals(View.GONE, guide.getVisibility());
        // A second HomeActivity in the same test keeps the guide hidden, so the dismissal must
        // have been stored.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.guide_layout).getVisibility());
    }
}
