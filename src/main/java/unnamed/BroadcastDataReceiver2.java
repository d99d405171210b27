/*
 * Receives raw byte packets for a BroadcastManager. It wraps each packet in the manager's
 * RawDataTask and submits it to the manager's async task helper with a BroadcastSendCallback, then
 * returns 0 without waiting for the task.
 */
package unnamed;

import com.branoro.msmartsdk.common.configure.BroadcastManager;
import com.branoro.msmartsdk.common.net.socket.IReceiver;

public final class BroadcastDataReceiver2 implements IReceiver
{
  	final BroadcastManager broadcastManager;
	
  	@Override
  	public final int onReceive(byte[] data)
  	{
  		BroadcastManager.getAsyncTaskHelper(broadcastManager).submitTask(broadcastManager.new RawDataTask(data), new BroadcastSendCallback(this));
  		return 0;
  	}
    public BroadcastDataReceiver2(BroadcastManager broadcastManager)
    {
    	this.broadcastManager = broadcastManager;
    }
}
