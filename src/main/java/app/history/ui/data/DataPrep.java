/*
 * Streams the asset named HistoryLocalDB.DB_NAME to that name's database path in 8 KB chunks, and
 * only when no file is there yet.
 */
package app.history.ui.data;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.draveto.roomlibrary.HistoryLocalDB;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Puts the bundled database (assets/history.db) in the databases folder before the main
 * HistoryLocalDB opens it.
 */
public class DataPrep {

    public static void prepare() {
        File target = Utils.getApp().getDatabasePath(HistoryLocalDB.DB_NAME);
        // An existing file is left as it is and is never overwritten.
        if (target.exists()) return;
        target.getParentFile().mkdirs();
        try (InputStream in = Utils.getApp().getAssets().open(HistoryLocalDB.DB_NAME);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } catch (IOException e) {
            // I/O errors are logged and not thrown, so callers cannot tell from prepare whether
            // the copy succeeded.
            LogUtils.e("DataPrep", e);
        }
    }
}
