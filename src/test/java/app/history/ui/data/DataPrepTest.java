/*
 * Robolectric test that DataPrep.prepare copies the bundled history.db asset into the app's
 * database path on first run and leaves an existing file alone afterwards.
 */
package app.history.ui.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.blankj.utilcode.util.ConvertUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DataPrepTest {

    @Test
    public void copiesTheBundledDatabaseOnlyWhenMissing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File db = app.getDatabasePath("history.db");

        DataPrep.prepare();
        assertArrayEquals(ConvertUtils.inputStream2Bytes(app.getAssets().open("history.db")),
                Files.readAllBytes(db.toPath()));

        // Overwriting the copy with other bytes shows the second call checks only that the file
        // exists, not what it holds.
        Files.write(db.toPath(), "kept".getBytes());
        DataPrep.prepare();
        assertEquals("kept", new String(Files.readAllBytes(db.toPath())));
    }
}
