/*
 * Prepares the shared paint for drawing and then starts drawing. It reinitializes the paint
 * through TextLayoutTask's static initializer using the context's settings, sets the paint color
 * to white, and then runs a DrawTask with the same progress callback and context.
 */
package app.reader.load;

import android.content.Context;
import android.graphics.Color;

import app.reader.core.ReaderTask;
import app.reader.core.TaskProgress;
import app.reader.data.AppSettings;
import app.reader.data.PaintHolder;
import app.reader.data.ReaderContext;
import app.reader.util.Logger;

public class DrawPrepareTask implements ReaderTask {
   public String taskName = "DrawPrepareTask";

   @Override
   public void execute(TaskProgress taskProgress, ReaderContext readerContext) {
      taskProgress.onProgress("start do DrawPrepare");
      Logger.log(this.taskName, "do DrawPrepare");
      this.drawPrepare(readerContext.context, readerContext.getPaintHolder(), readerContext.getSettings());
      // This is set after initPaint, so white replaces any color initPaint may assign before
      // DrawTask runs.
      readerContext.getPaintHolder().paint.setColor(Color.WHITE);
      (new DrawTask()).execute(taskProgress, readerContext);
   }

   public final void drawPrepare(Context context, PaintHolder paintHolder, AppSettings settings) {
      TextLayoutTask.initPaint(context, paintHolder, settings);
   }
}
