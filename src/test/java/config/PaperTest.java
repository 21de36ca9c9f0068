/*
 * Checks Paper against the Robolectric application. setUp calls Paper.init before every test, and
 * each test then works only through Paper.book(). The first test round-trips a value, deletes it
 * and reads the default. The second swaps the stored file for its backup name and corrupts the
 * file.
 */
package config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import camera.settings.ModViewItem;

// Paper keeps app objects, collections and values through a write and a read.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaperTest {

    @Before
    public void setUp() {
        Paper.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void appObjectSurvivesWriteAndRead() {
        ModViewItem item = new ModViewItem(7, 9, Activity.class);
        HashMap<String, ArrayList<String>> presets = new HashMap<>();
        presets.put("night", new ArrayList<>(Arrays.asList("1000ms", "30")));
        // write returns the book, so the three writes chain on one book.
        Paper.book().write("item", item).write("presets", presets).write("SHUTTER_LAG", 500L);

        assertEquals(item, Paper.book().read("item", null));
        assertEquals(presets, Paper.book().read("presets", new HashMap<String, ArrayList<String>>()));
        // The default 100L differs from the written 500L, so a failed read would show up as 100
        // and not pass.
        assertEquals(500L, (long) Paper.book().read("SHUTTER_LAG", 100L));

        Paper.book().delete("item");
        // After delete the read gives the default "none", not the deleted item.
        assertEquals("none", Paper.book().read("item", "none"));
    }

    @Test
    public void leftoverBackupReplacesBrokenFile() throws Exception {
        Paper.book().write("DISTANCE_UNIT", "Feet");
        File file = Paper.book().storage.fileFor("DISTANCE_UNIT");
        // A write that stopped half-way leaves the backup beside a broken file.
        assertTrue(file.renameTo(Paper.book().storage.backupFileFor(file)));
        Files.write(file.toPath(), new byte[] {1, 2});
        // The read returns "Feet" and not the default "Meter", which is only possible if the
        // backup took the place of the two-byte file.
        assertEquals("Feet", Paper.book().read("DISTANCE_UNIT", "Meter"));
    }
}
