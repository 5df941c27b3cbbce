/*
 * Moves a running unit of work into the foreground without blocking the caller: the work runs on
 * the task executor and the returned future completes when it ends. It reads the work's state from
 * the WorkSpec DAO and rejects ids with no state or a finished state. It then tells the foreground
 * processor to start the foreground for that id and passes the intent built from the id and
 * foreground info to context.startService. Any throwable raised along the way is delivered through
 * the future.
 */
package app.work.foreground;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.utils.futures.SettableFuture;

import app.concurrent.ListenableFuture;
import app.work.base.ForegroundInfo;
import app.work.base.ForegroundUpdater;
import app.work.base.Logger;
import app.work.base.WorkSpec;
import app.work.db.WorkSpecDao;
import app.work.executor.TaskExecutor;
import app.work.processor.ForegroundProcessor;

import java.util.UUID;

public class WorkForegroundUpdater implements ForegroundUpdater {
    private static final String TAG = Logger.tagWithPrefix("WMFgUpdater");
    @VisibleForTesting
    final ForegroundProcessor foregroundProcessor;
    private final TaskExecutor taskExecutor;
    @VisibleForTesting
    final WorkSpecDao workSpecDao;

    public WorkForegroundUpdater(@NonNull WorkDatabase workDatabase,
                                 @NonNull ForegroundProcessor foregroundProcessor,
                                 @NonNull TaskExecutor taskExecutor) {
        this.foregroundProcessor = foregroundProcessor;
        this.taskExecutor = taskExecutor;
        this.workSpecDao = workDatabase.workSpecDao();
    }

    @Override
    @NonNull
    public ListenableFuture<Void> setForegroundAsync(
            @NonNull final Context context,
            @NonNull final UUID id,
            @NonNull final ForegroundInfo foregroundInfo
    ) {
        final SettableFuture<Void> future = SettableFuture.create();
        taskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // If the caller cancelled before the task ran, the work is skipped and the
                    // call to set(null) has no effect on the already cancelled future.
                    if (!future.isCancelled()) {
                        String idString = id.toString();
                        WorkSpec.State state = workSpecDao.getState(idString);
                        // A null state means the DAO has no record for this id.
                        if (state == null || state.isFinished()) {
                            throw new IllegalStateException("Calls to setForegroundAsync() must "
                                    + "complete before a ListenableWorker signals completion of work by "
                                    + "returning an instance of Result.");
                        }
                        foregroundProcessor.startForeground(idString, foregroundInfo);
                        Intent intent = androidx.work.impl.foreground.a_2.a(context, idString, foregroundInfo);
                        context.startService(intent);
                    }
                    future.set(null);
                } catch (Throwable exception) {
                    future.setException(exception);
                }
            }
        });
        return future;
    }
}
