/*
 * The category and database name come from the intent extras and choose which HistoryLocalDB to
 * observe. Each delivered record list rebuilds the SelectionPopup and shows the current record.
 * Buttons either turn pages or move between records. Loading and repaging run as Runnables on the
 * executor, which fill readerContext's shared page cache. showMidPage then posts the middle bitmap
 * to pageView on the UI thread. Nothing reacts to clicks until the first list has arrived.
 */
package com.bifan.txtreaderlib.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.draveto.roomlibrary.HistoryLocalDB;
import com.lanbenia.history.R;
import com.lanbenia.history.base.BaseActivity;

import app.core.BaseListAdapter;
import app.history.entity.HistoryRecord;
import app.popup.SelectionPopup;
import app.reader.core.Page;
import app.reader.core.TaskProgress;
import app.reader.data.ReaderContext;
import app.reader.load.FileDataLoadTask;
import app.reader.load.PageLoader;
import app.reader.load.TaskExecutor;
import app.reader.load.TxtPageLoadTask;
import app.reader.page.PageData;
import app.reader.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a category's articles page by page. Pages are laid out and drawn on the task executor; the
 * middle page of the cache is the one shown.
 */
public class HwTxtPlayActivity extends BaseActivity implements View.OnClickListener {
    public static final String EXTRA_CATEGORY = "category";
    public static final String EXTRA_DB_FILE_NAME = "dbFileName";

    public ImageView pageView;
    public List<HistoryRecord> records = new ArrayList<>();
    /**
     * Index into records of the shown article; it starts at 0 and is kept across list updates.
     */
    public int current;
    public SelectionPopup selectionPopup;
    public ReaderContext readerContext;
    /**
     * Runs the loading work off the UI thread; the cache is written there and read by turnPage on
     * the UI thread.
     */
    public final TaskExecutor executor = new TaskExecutor(null);
    public final TaskProgress progress = new TaskProgress() {
        @Override
        public void onProgress(String message) {
            Logger.log("HwTxtPlayActivity", message);
        }
    };

    /**
     * Opens the reader on the category's articles: from the main database when dbFileName is "",
     * else from that database file.
     */
    public static void start(Context context, String category, String dbFileName) {
        Intent intent = new Intent(context, HwTxtPlayActivity.class);
        intent.putExtra(EXTRA_CATEGORY, category);
        intent.putExtra(EXTRA_DB_FILE_NAME, dbFileName);
        // A context that is not an Activity has no task to start into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hw_txt_play);
        pageView = findViewById(R.id.page_view);
        findViewById(R.id.prev_page_button).setOnClickListener(this);
        findViewById(R.id.next_page_button).setOnClickListener(this);
        findViewById(R.id.prev_article_button).setOnClickListener(this);
        findViewById(R.id.next_article_button).setOnClickListener(this);
        findViewById(R.id.list_button).setOnClickListener(this);
        readerContext = new ReaderContext(this);

        final String category = getIntent().getStringExtra(EXTRA_CATEGORY);
        String dbFileName = getIntent().getStringExtra(EXTRA_DB_FILE_NAME);
        // isEmpty is true for both a null and an empty extra, so either one opens the main
        // database.
        HistoryLocalDB db = TextUtils.isEmpty(dbFileName) ? HistoryLocalDB.getInstance() : HistoryLocalDB.getInstance(dbFileName);
        db.getHistoryDao().getHistoryBySecondCategory(category).observe(this, new Observer<List<HistoryRecord>>() {
            @Override
            public void onChanged(List<HistoryRecord> list) {
                // Each delivery replaces the list and builds a new popup that marks the current
                // index.
                records = list;
                selectionPopup = new SelectionPopup(HwTxtPlayActivity.this, category, records, current);
                selectionPopup.setItemClickListener(new BaseListAdapter.ItemClickListener() {
                    @Override
                    public void onItemClick(int index) {
                        selectionPopup.dismiss();
                        showArticle(index);
                    }
                });
                // Shows nothing when current is out of range for the delivered list, for example
                // when the list is empty.
                if (current < records.size()) {
                    showArticle(current);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The popup is null until the first list arrives, so every button is ignored before then.
        if (selectionPopup == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.prev_page_button) {
            turnPage(false);
        } else if (id == R.id.next_page_button) {
            turnPage(true);
        } else if (id == R.id.prev_article_button) {
            showArticle(selectionPopup.selectPrevious());
        } else if (id == R.id.next_article_button) {
            showArticle(selectionPopup.selectNext());
        } else if (id == R.id.list_button) {
            selectionPopup.showAsDropDown(v, 0, 0, Gravity.START);
        }
    }

    /**
     * Opens the article at its start. Its neighbours go to PageLoader, which gives the pages
     * beyond the article's first and last.
     */
    public void showArticle(int index) {
        current = index;
        selectionPopup.adapter.updateSelection(index);
        // The neighbours and the content are read from records here on the UI thread, before the
        // work is queued; index must be within records.
        final HistoryRecord prev = index > 0 ? records.get(index - 1) : null;
        final HistoryRecord next = index + 1 < records.size() ? records.get(index + 1) : null;
        final String content = records.get(index).content;
        executor.submit(new Runnable() {
            @Override
            public void run() {
                PageLoader.getInstance().setPrevRecord(prev);
                PageLoader.getInstance().setNextRecord(next);
                new FileDataLoadTask().loadText(content, readerContext, progress);
                // Runs on the executor thread after loadText returns, so it picks up whatever
                // midBitmap holds at that point.
                showMidPage();
            }
        });
    }

    /**
     * Shows the previous or next page at once, then loads the pages around it. A page from a
     * neighbouring article makes that article the current one.
     */
    public void turnPage(boolean forward) {
        ReaderContext.PageCache cache = readerContext.getPageCache();
        // Null when no neighbouring page is cached, for example before the first load; the turn is
        // then ignored.
        final Page page = forward ? cache.nextPage : cache.firstPage;
        if (page == null) {
            return;
        }
        pageView.setImageBitmap(forward ? cache.nextBitmap : cache.firstBitmap);
        // The cast expects every cached page to be a PageData; current moves by exactly one, so
        // the neighbouring record is the adjacent entry in records.
        if (((PageData) page).fromHistory) {
            showArticle(current + (forward ? 1 : -1));
            return;
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                // Repages from the turned-to page's first character, just as TextLayoutTask starts
                // from 0, 0.
                new TxtPageLoadTask(page.getStart().paragraphIndex, page.getStart().charIndex).execute(progress, readerContext);
                showMidPage();
            }
        });
    }

    public void showMidPage() {
        // Read on the calling thread before posting, so the UI shows this bitmap even if the cache
        // is refilled before the post runs.
        final Bitmap bitmap = readerContext.getPageCache().midBitmap;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pageView.setImageBitmap(bitmap);
            }
        });
    }

    @Override
    public void onRelease() {
        // Shuts down the executor that runs article loads and page turns.
        executor.shutdown();
    }
}
