/*
 * Runnable that, when run, passes its stored list to the static InternalClient.cancelHandleList,
 * so the cancellation can be scheduled onto another thread or queue.
 */
package unnamed;

import com.branoro.msmartsdk.common.configure.InternalClient;

import java.util.List;

public final class InternalClientRunnable implements Runnable {
    final InternalClient client;
    final List list;

    public InternalClientRunnable(InternalClient client, List list) {
        this.client = client;
        this.list = list;
    }

    @Override
    public final void run() {
        InternalClient.cancelHandleList(this.list);
    }
}
