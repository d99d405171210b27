/*
 * A Runnable that, when run, passes the device list given at construction to the static
 * InternalClient.cancelHandleList.
 */
package unnamed;

import com.branoro.msmartsdk.common.configure.InternalClient;

import java.util.List;

public final class DeviceListUpdater implements Runnable {
	final List mDeviceList;
	final InternalClient mInternalClient;
	
	public DeviceListUpdater(final InternalClient internalClient, final List deviceList)
	{
		mInternalClient = internalClient;
		mDeviceList = deviceList;
	}

	@Override
	public final void run() {
		InternalClient.cancelHandleList(mDeviceList);
	}

}
