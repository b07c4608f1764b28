// Stand-in for the old SignalR Java client (microsoft.aspnet.signalr.client, not served by any registry;
// the served com.microsoft.signalr client is another API). The outcome of a call that finishes later: done actions
// run with the result, onError callbacks with the failure; get() waits for either.
package microsoft.aspnet.signalr.client;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;

public class SignalRFuture<V> {

    private final CountDownLatch finished = new CountDownLatch(1);
    private final List<Action<V>> doneActions = new ArrayList<>();
    private final List<ErrorCallback> errorCallbacks = new ArrayList<>();
    private boolean isDone;
    private V result;
    private Throwable error;

    public SignalRFuture<V> done(Action<V> action) {
        boolean runNow;
        synchronized (this) {
            runNow = isDone && error == null;
            if (!isDone) doneActions.add(action);
        }
        if (runNow) runAction(action);
        return this;
    }

    public SignalRFuture<V> onError(ErrorCallback callback) {
        boolean runNow;
        synchronized (this) {
            runNow = isDone && error != null;
            if (!isDone) errorCallbacks.add(callback);
        }
        if (runNow) callback.onError(error);
        return this;
    }

    public void setResult(V value) {
        List<Action<V>> actions;
        synchronized (this) {
            if (isDone) return;
            isDone = true;
            result = value;
            actions = new ArrayList<>(doneActions);
        }
        finished.countDown();
        for (Action<V> action : actions) runAction(action);
    }

    public void triggerError(Throwable throwable) {
        List<ErrorCallback> callbacks;
        synchronized (this) {
            if (isDone) return;
            isDone = true;
            error = throwable;
            callbacks = new ArrayList<>(errorCallbacks);
        }
        finished.countDown();
        for (ErrorCallback callback : callbacks) callback.onError(throwable);
    }

    /** Waits for the outcome: the result, or the failure wrapped in an ExecutionException. */
    public V get() throws InterruptedException, ExecutionException {
        finished.await();
        synchronized (this) {
            if (error != null) throw new ExecutionException(error);
            return result;
        }
    }

    private void runAction(Action<V> action) {
        try {
            action.run(result);
        } catch (Exception e) {
            synchronized (this) {
                if (error == null) error = e;
            }
            for (ErrorCallback callback : new ArrayList<>(errorCallbacks)) callback.onError(e);
        }
    }
}
