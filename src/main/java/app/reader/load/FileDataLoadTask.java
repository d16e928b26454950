/*
 * Loads text from a data source string into a new TextData and installs it, with a fresh empty
 * content list, on the reader context. It then hands the same context and progress callback to
 * TextLayoutTask, so layout starts only once the new source is in place.
 */
package app.reader.load;

import app.reader.core.ContentItem;
import app.reader.core.TaskProgress;
import app.reader.core.TextSource;
import app.reader.data.ReaderContext;
import app.reader.data.TextData;
import app.reader.util.Logger;

import java.util.ArrayList;

//读取文本数据
public class FileDataLoadTask {
    public final String taskName = "FileDataLoadTask";

    public void loadText(String dataSource, final ReaderContext context, TaskProgress taskProgress) {

        TextSource textSource = new TextData();
        ArrayList<ContentItem> contentList;
        contentList = new ArrayList<>();

        taskProgress.onProgress("start read text");
        Logger.log(taskName, "start read text");

        // Concatenating with an empty string turns a null dataSource into the literal text "null"
        // instead of passing null to load.
        textSource.load("" + dataSource);


        // Both are set before TextLayoutTask runs on this same context.
        context.setTextSource(textSource);
        context.setContentList(contentList);


        new TextLayoutTask().execute(taskProgress, context);
    }

}
