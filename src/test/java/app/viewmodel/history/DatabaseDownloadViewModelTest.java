/*
 * Exercises DatabaseDownloadViewModel.openOrDownload, which either opens HwTxtPlayActivity on a
 * category right away or first downloads that category's database file and then opens it. Network
 * calls go through the client held by the HttpManager singleton. Tests replace that client with
 * one whose interceptor redirects every request to a MockWebServer or fails it, and tearDown puts
 * a plain client back. readerFile waits for the started reader intent and returns the database
 * file name it carries. The loading dialog, progress bar, toasts and old-file cleanup are checked
 * as side effects.
 */
package app.viewmodel.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bifan.txtreaderlib.ui.HwTxtPlayActivity;
import com.draveto.roomlibrary.HistoryLocalDB;
import com.history.app.base.HttpManager;
import com.lanbenia.history.TestUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import app.history.ui.data.DataPrep;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class DatabaseDownloadViewModelTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    private final DatabaseDownloadViewModel vm = new DatabaseDownloadViewModel();
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws IOException {
        // HttpManager is a shared singleton, so without this reset an interceptor from one test
        // would serve the next.
        HttpManager.getInstance().client = new OkHttpClient();
        server.shutdown();
    }

    private void useClient(Interceptor interceptor) {
        HttpManager.getInstance().client = new OkHttpClient.Builder().addInterceptor(interceptor).build();
    }

    /** The reader intent started by openOrDownload; returns its db file name. */
    private String readerFile(String category) throws Exception {
        // A one-element array is used because the lambda cannot assign a local variable; waitFor
        // pumps the main looper until the start is recorded.
        Intent[] started = new Intent[1];
        TestUtil.waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(HwTxtPlayActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(category, started[0].getStringExtra(HwTxtPlayActivity.EXTRA_CATEGORY));
        return started[0].getStringExtra(HwTxtPlayActivity.EXTRA_DB_FILE_NAME);
    }

    @Test
    public void localArticlesOpenFromTheMainDatabase() throws Exception {
        DataPrep.prepare();
        vm.openOrDownload(activity, "唐朝历史");
        assertEquals("", readerFile("唐朝历史"));
    }

    @Test
    public void anExistingCategoryFileOpensWithoutDownload() throws Exception {
        // An empty file with the versioned name is enough: because it exists, openOrDownload skips
        // the download, so no loading dialog is ever created.
        File file = app.getDatabasePath("db_v_14_ChinaHistoryOss明朝历史.db");
        file.getParentFile().mkdirs();
        file.createNewFile();
        vm.openOrDownload(activity, "明朝历史");
        assertEquals(file.getName(), readerFile("明朝历史"));
        assertNull(vm.loadingDialog);
    }

    @Test
    public void downloadWritesTheFileThenOpensTheReaderOnIt() throws Exception {
        // Builds a real Room database with one 宋朝历史 row, then serves its bytes as the download
        // body, so the saved file can be opened and queried afterwards.
        HistoryLocalDB made = HistoryLocalDB.getInstance("made.db");
        made.getOpenHelper().getWritableDatabase().execSQL(
                "INSERT INTO history (SECOND_CATEGORY, TITLE, CONTENT) VALUES (?, ?, ?)",
                new Object[]{"宋朝历史", "陈桥兵变", "黄袍加身"});
        made.close();
        server.enqueue(new MockResponse().setBody(new Buffer().write(
                Files.readAllBytes(app.getDatabasePath("made.db").toPath()))));
        // Keeps the encoded path but points the request at the mock server, so the path the view
        // model asks for can still be inspected.
        useClient(chain -> chain.proceed(chain.request().newBuilder()
                .url(server.url(chain.request().url().encodedPath())).build()));

        vm.openOrDownload(activity, "宋朝历史");
        // The dialog is already up before the download has finished.
        assertTrue(vm.loadingDialog.isShowing());
        String fileName = readerFile("宋朝历史");

        assertEquals("db_v_14_ChinaHistoryOss宋朝历史.db", fileName);
        // The request path's fourth segment is the bare file name; the stored copy adds the
        // db_v_14_ prefix.
        assertEquals("ChinaHistoryOss宋朝历史.db", server.takeRequest().getRequestUrl().pathSegments().get(3));
        // Lets the posted completion run, so the dialog is dismissed and the progress reaches 100.
        TestUtil.idle();
        assertFalse(vm.loadingDialog.isShowing());
        assertEquals(100, vm.progressBar.getProgress());
        assertEquals("陈桥兵变", HistoryLocalDB.getInstance(fileName).getHistoryDao()
                .findFirstBySecondCategory("宋朝历史").get(0).title);
    }

    @Test
    public void aFailedDownloadShowsTheToast() throws Exception {
        // Every request fails with an IOException before reaching any server.
        useClient(chain -> {
            throw new IOException("offline");
        });
        vm.openOrDownload(activity, "宋朝历史");
        TestUtil.waitFor(() -> ShadowToast.getLatestToast() != null && !vm.loadingDialog.isShowing());
        // The toast text is read from its view's standard message field.
        TextView message = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("下载失败", message.getText().toString());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void anErrorStatusOrABrokenBodyLeavesNoFileAndShowsTheToast() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(404).setBody("not found"));
        // The second response sends a 64 KiB body and drops the connection partway, so the body
        // arrives broken.
        server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[64 * 1024]))
                .setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
        useClient(chain -> chain.proceed(chain.request().newBuilder()
                .url(server.url(chain.request().url().encodedPath())).build()));
        File file = app.getDatabasePath("db_v_14_ChinaHistoryOss宋朝历史.db");
        // Runs one pass per queued response, consumed in order: first the 404, then the cut body.
        // Neither may leave a file behind or start the reader.
        for (int i = 0; i < 2; i++) {
            // Clears the previous pass's toast, so the wait needs a new one.
            ShadowToast.reset();
            vm.openOrDownload(activity, "宋朝历史");
            TestUtil.waitFor(() -> ShadowToast.getLatestToast() != null && !vm.loadingDialog.isShowing());
            assertFalse(file.exists());
            assertNull(shadowOf(app).getNextStartedActivity());
        }
    }

    @Test
    public void anotherActivityGetsItsOwnLoadingDialog() {
        vm.showLoading(activity);
        AlertDialog first = vm.loadingDialog;
        vm.dismissLoading();
        AppCompatActivity next = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        vm.showLoading(next);
        // The dialog belongs to the activity it was built for, so a different activity must get a
        // new dialog, not the first one.
        assertNotSame(first, vm.loadingDialog);
        assertTrue(vm.loadingDialog.isShowing());
    }

    @Test
    public void deleteOldDatabasesDeletesAnOlderVersionOnly() throws Exception {
        File old = new File(app.getFilesDir(), "db_v_13_ChinaHistoryOss唐朝历史.db");
        File current = new File(app.getFilesDir(), "db_v_14_ChinaHistoryOss唐朝历史.db");
        old.createNewFile();
        current.createNewFile();
        // Both calls pass the same base name; only the v13 file is removed and the v14 file is
        // kept.
        vm.deleteOldDatabases(old, "ChinaHistoryOss唐朝历史.db");
        vm.deleteOldDatabases(current, "ChinaHistoryOss唐朝历史.db");
        assertFalse(old.exists());
        assertTrue(current.exists());
    }
}
