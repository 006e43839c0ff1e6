/*
 * Prunes stored holiday download requests whose background work is gone or failed. For each
 * request saved in the repository, it asks WorkManager for the unique work named by the request's
 * reqId and blocks until the answer arrives; a request with no work info, or whose first work info
 * is FAILED, is removed, while all others stay. Nothing happens until HolidayCatalog.loader has
 * been set, as CalendarInitTask does.
 */
package holiday;

import androidx.work.WorkInfo;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.StatusRunnable;

import app.telvovan.HolidayRequestRepository;
import app.telvovan.HolidayRequest;
import app.util2.CollectionUtils;
import app.util2.LogUtils;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;

public final class HolidayDownloadTask implements Runnable {

    @Override
    public void run() {
        HolidayLoader loader = HolidayCatalog.loader;
        if (loader != null) {
            // The repository comes from the loader's context; a null or empty list from the dao
            // ends the run with no work queried.
            HolidayRequestRepository repository = HolidayRequestRepository.getInstance(loader.getContext());
            List<HolidayRequest> requests = repository.dao.getAll();
            if (!CollectionUtils.isListEmpty(requests)) {
                for (HolidayRequest request : requests) {
                    WorkManagerImpl workManager = repository.workManager;
                    // query the work status on the work manager's executor, then wait for the result
                    StatusRunnable<List<WorkInfo>> statusRunnable = StatusRunnable.forUniqueWork(workManager, request.reqId);
                    // The status query runs on the serial executor, and future.get() below blocks
                    // this thread until it has run.
                    workManager.getWorkTaskExecutor().getSerialTaskExecutor().execute(statusRunnable);
                    ListenableFuture<List<WorkInfo>> future = statusRunnable.getFuture();
                    try {
                        List<WorkInfo> datas = future.get();
                        if (CollectionUtils.isListEmpty(datas)) {
                            repository.removeRequest(request);
                        } else {
                            // Only the first entry is checked; ENQUEUED, RUNNING, SUCCEEDED and
                            // any other non-FAILED state keep the request.
                            WorkInfo data = datas.get(0);
                            WorkInfo.State state = data.getState();
                            if (state == WorkInfo.State.FAILED) {
                                repository.removeRequest(request);
                            }
                        }
                    } catch (Exception e) {
                        // A failed or interrupted wait is logged, the request is kept and the loop
                        // moves on to the next request.
                        LogUtils.errorWithThrowable("HolidayDownloadRequestManager", e);
                    }
                }

            }
        }
    }
}
