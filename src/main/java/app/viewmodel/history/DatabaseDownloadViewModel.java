/*
 * Opens a history category in the text reader, taking its data from the local database, a
 * versioned database file, or a download, checked in that order. openOrDownload queries the Room
 * DAO, then looks for the file in the app's database directory, and otherwise calls
 * downloadDatabase. The download shows a modal progress dialog, streams the response into the file
 * from OkHttp's callback while updating the bar, then dismisses the dialog and opens the reader
 * with the file name. The call, dialog, progress bar and target path are fields shared between the
 * starting code and those callbacks.
 */
package app.viewmodel.history;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.lifecycle.ViewModel;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;

import com.bifan.txtreaderlib.ui.HwTxtPlayActivity;
import com.history.app.base.HttpManager;
import com.lanbenia.history.R;
import com.draveto.roomlibrary.HistoryLocalDB;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class DatabaseDownloadViewModel extends ViewModel {

    //数据库下载
    public Call downloadCall;
    /**
     * loadingDialog and progressBar are created together in showLoading; progressBar lives in the
     * dialog's custom view.
     */
    public AlertDialog loadingDialog;
    public ContentLoadingProgressBar progressBar;
    /**
     * Set by downloadDatabase and read by onResponse as the file to write.
     */
    public String downloadPath;

    public void openOrDownload(Context context, String category) {
        // 查询本地数据是否存在该分类
        // 存在 -> 跳转 -> 结束
        if (!HistoryLocalDB.getInstance().getHistoryDao().findFirstBySecondCategory(category).isEmpty()) {
            // An empty file name is passed when rows for the category already exist in the local
            // database.
            HwTxtPlayActivity.start(context, category, "");
            return;
        }
        // 本地数据库不存在此分类，对比数据库文件
        String dbName = "ChinaHistoryOss" + category + ".db";
        // For category "X", dbName is "ChinaHistoryOssX.db" and the target is
        // "db_v_14_ChinaHistoryOssX.db". The 14 here must match the "db_v_14" prefix
        // deleteOldDatabases keeps.
        String targetFileName = String.format(Locale.CHINA, "db_v_%d_%s", 14, dbName);
        File file = context.getDatabasePath(targetFileName);
        // 数据库文件存在 -> 跳转 -> 删除旧数据 -> 结束
        if (file.exists() && file.isFile()) {
            HwTxtPlayActivity.start(context, category, targetFileName);
            // Each file beside it is checked, so the older versions of this category go.
            for (File other : file.getParentFile().listFiles()) deleteOldDatabases(other, dbName);
            return;
        }
        // 本地不存在此分类，且没有对应的数据库文件 -> 下载文件
        downloadDatabase(context, category, file.getPath(), targetFileName);
    }

    // 删除不是当前版本的数据库文件
    public final void deleteOldDatabases(File file, String dbName) {
        // Null entries and directories are skipped.
        if (file == null || file.isDirectory()) return;
        final String currentDb = file.getName();
        // With dbName "ChinaHistoryOssX.db", "db_v_13_ChinaHistoryOssX.db" is deleted and
        // "db_v_14_ChinaHistoryOssX.db" is kept.
        if (currentDb.endsWith(dbName) && !currentDb.startsWith("db_v_14")) {
            boolean success = file.delete();
            LogUtils.i("已查询到旧数据库:" + currentDb + (success ? ",删除成功!" : ",删除失败!"));
        }
    }

    public void downloadDatabase(Context context, final String category, String filePath, final String fileName) {
        // The dialog is shown before the request is queued, so it covers the whole wait.
        showLoading(context);
        Request request = new Request.Builder().url("https://storage.example/app_resource/history/data/ChinaHistoryOss" + category + ".db").build();
        //创建一个下载的call回调
        downloadCall = HttpManager.getInstance()
                .getClient().newCall(request);
        this.downloadPath = filePath;
        //执行call回调，并添加接口回调方法
        downloadCall.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len;
                FileOutputStream fos = null;
                File file = new File(downloadPath);
                try {
                    is = response.body().byteStream();
                    // An error status carries no database: it fails like a broken download.
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    // total is the body's declared length; with 1024 of 2048 bytes written, the
                    // bar shows 50.
                    long sum = 0, total = response.body().contentLength();
                    fos = new FileOutputStream(file);
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // The float division keeps the fraction before it is scaled to 0 to 100.
                        setProgressValue((int) (sum * 1.0f / total * 100));
                    }
                    fos.flush();
                    dismissLoading();
                    // The reader is opened only after the whole body has been written and flushed.
                    HwTxtPlayActivity.start(context, category, file.getName());
                } catch (Exception e) {
                    // A failed download leaves no partial file behind and shows 下载失败, as
                    // onFailure does.
                    dismissLoading();
                    file.delete();
                    ToastUtils.showShort("下载失败");
                } finally {
                    // Both streams are closed whatever the outcome, and errors from closing are
                    // ignored.
                    try {
                        if (is != null) is.close();
                        if (fos != null) fos.close();
                    } catch (IOException e) {
                    }
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // onFailure comes before any file was opened, so there is no partial file to
                // delete here.
                e.printStackTrace();
                dismissLoading();
                ToastUtils.showShort("下载失败");
            }
        });
    }

    public final void setProgressValue(int value) {
        // Values arriving while no dialog has been built are ignored.
        if (progressBar != null) progressBar.setProgress(value);
    }

    public final void showLoading(Context context) {
        // The dialog is built with the context given and reused for later downloads; another
        // context (such as the activity recreated after a rotation) gets a dialog of its own.
        if (loadingDialog == null || ((ContextWrapper) loadingDialog.getContext()).getBaseContext() != context) {
            View customView = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null, false);
            progressBar = customView.findViewById(R.id.progress_bar);
            progressBar.setProgress(0);
            loadingDialog = new AlertDialog.Builder(context).setView(customView)
                    .setCancelable(false).setTitle("加载中").show();
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setOnCancelListener(dialog -> LogUtils.d("loading", "OnCancel"));
        }
        // Reset to 0 on every call, so a reused dialog does not start at the last download's
        // value.
        progressBar.setProgress(0);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public final void dismissLoading() {
        // The dialog is only dismissed, not cleared, so showLoading can reuse it for the next
        // download.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
