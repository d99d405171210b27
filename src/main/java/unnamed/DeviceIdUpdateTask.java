/*
 * Runnable that, when run, passes its map of SNs to device ids on to
 * MSmartFamilyUserManagerImpl.initSNAndDeviceId.
 */
package unnamed;

import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;

import java.util.concurrent.ConcurrentHashMap;

public final class DeviceIdUpdateTask implements Runnable {
	final MSmartFamilyUserManagerImpl manager;
	/**
	 * Raw map, so key and value types are not checked here; the same reference is passed on.
	 */
	final ConcurrentHashMap deviceIds;

	public DeviceIdUpdateTask(final MSmartFamilyUserManagerImpl manager,
			final ConcurrentHashMap deviceIds) {
		this.manager = manager;
		this.deviceIds = deviceIds;
	}

	@Override
	public final void run() {
		MSmartFamilyUserManagerImpl.initSNAndDeviceId(this.deviceIds);
	}
}
