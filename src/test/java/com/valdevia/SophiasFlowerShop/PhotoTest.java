/*
 * Tests savePhoto and setWallpaper with external storage mounted. Before each test, a solid 40x30
 * PNG is written at the path the game is expected to save its picture to; the tests then check the
 * JPEG copy in the SD folder or the system wallpaper. The After step deletes everything written,
 * so every test starts without SD_FOLDER or the PNG.
 */
package com.valdevia.SophiasFlowerShop;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhotoTest {

    static final String GAME_FOLDER = "/data/data/com.valdevia.SophiasFlowerShop";
    static final File GAME_PNG = new File(GAME_FOLDER + "/files/GalleryImageName.png");
    static final File SD_FOLDER = new File("/mnt/sdcard/SophiasFlowerShop");

    AppActivity activity;

    @Before
    public void launchWithGamePicture() throws Exception {
        // Without this, savePhoto reports "SD Card not found." instead, as in AppActivityTest.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity = Robolectric.setupActivity(AppActivity.class);
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // A single colour lets one pixel check stand for the whole image despite JPEG's lossy
        // compression.
        picture.eraseColor(Color.rgb(200, 40, 90));
        GAME_PNG.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(GAME_PNG)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @After
    public void removeWhatWasWritten() {
        // Files go first, then each directory before its parent, because File.delete fails on a
        // directory that is not empty.
        for (File file : SD_FOLDER.listFiles()) file.delete();
        for (String path : new String[] {SD_FOLDER.getPath(), "/mnt/sdcard", GAME_PNG.getPath(),
                GAME_FOLDER + "/files", GAME_FOLDER, "/data/data", "/data"}) {
            new File(path).delete();
        }
    }

    @Test
    public void savesJpegCopyNamedOnA24HourClock() {
        TimeZone zone = TimeZone.getDefault();
        // A zone where it is now 17:00 to 17:59, where a 12-hour name would read 05.
        long utcHour = System.currentTimeMillis() / 3600000 % 24;
        // The offset is floorMod(29 - utcHour, 24) - 12, which falls between -12 and +11; at
        // utcHour 10 it is +7, and at 20 it is 9 - 12 = -3, so local time is 17 either way.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", Math.floorMod(29 - utcHour, 24) - 12)));
        SimpleDateFormat name = new SimpleDateFormat("'game_'yyyyMMdd_HHmmss'.jpg'");
        // Names taken before and after the call bracket it, so the test still matches if a second
        // ticks over while saving.
        String before = name.format(new Date());
        AppActivityTest.sendFromCpp("savePhoto");
        String after = name.format(new Date());
        TimeZone.setDefault(zone);

        String[] saved = SD_FOLDER.list();
        assertEquals(1, saved.length);
        assertTrue(saved[0], saved[0].equals(before) || saved[0].equals(after));
        Bitmap jpeg = BitmapFactory.decodeFile(new File(SD_FOLDER, saved[0]).getPath());
        assertEquals(40, jpeg.getWidth());
        assertEquals(30, jpeg.getHeight());
        // Pixel (30,20) lies well inside the image; a tolerance of 6 absorbs JPEG error around the
        // red value of 200.
        assertEquals(200, Color.red(jpeg.getPixel(30, 20)), 6);
        assertEquals("Image has been saved successfully in your device SD card.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setsGamePictureAsWallpaper() {
        AppActivityTest.sendFromCpp("setWallpaper");

        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // sameAs compares both dimensions and every pixel, so the wallpaper must be exactly the
        // decoded game picture.
        assertTrue(BitmapFactory.decodeFile(GAME_PNG.getPath()).sameAs(wallpaper));
    }
}
