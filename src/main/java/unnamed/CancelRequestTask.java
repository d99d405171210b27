/*
 * Runnable that cancels the given InternalRequest when run, so the cancel can be queued and
 * performed later. The handle is kept alongside the request; run touches only the request.
 */
package unnamed;

import com.branoro.msmartsdk.common.configure.InternalHandle;
import com.branoro.msmartsdk.common.configure.InternalRequest;

public final class CancelRequestTask
  implements Runnable
{
  final InternalHandle handle;
  final InternalRequest request;
  
  public CancelRequestTask(InternalHandle internalHandle, InternalRequest internalRequest)
  {
    handle = internalHandle;
    request = internalRequest;
  }
  
  @Override
  public final void run()
  {
    request.cancel();
  }
}
