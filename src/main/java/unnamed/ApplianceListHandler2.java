/*
 * Handles the appliance home-list reply by rebuilding the local device table home by home, then
 * signalling a waiting caller through the manager's latch. For each home it reads the stored
 * devices and records their SN and device-id pairs. It then deletes the activated ones and inserts
 * the devices the server returned. After all homes it starts the device-id update with the
 * server's SN-to-id map and writes the recorded local pairs back through updateDeviceId. Success
 * and failure each end with one countDown, and failure stores the error on the manager first.
 */
package unnamed;

import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.ApplianceHomeListGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class ApplianceListHandler2 extends
		BaseJsonHttpResponseHandler<ApplianceHomeListGetResult> {
	final ApplianceListTask task;

	ApplianceListHandler2(final ApplianceListTask task, final Type type) {
		super(type);
		this.task = task;
	}

	/**
	 * setError runs before countDown, so a thread released by the latch can already read the
	 * error.
	 */
	@Override
	public final void onFailure(final MSmartError error) {
		LogUtils.e("MSmartFamilyUserManagerImpl", "get appliances list failed : code = " + error.getErrorCode() + "| msg = " + error.getErrorMsg());
		MSmartFamilyUserManagerImpl.setError(this.task.manager, error);
		MSmartFamilyUserManagerImpl.getLatch(this.task.manager).countDown();
	}

	@Override
	public final void onSuccess(final String statusCode,
			final BaseResult<ApplianceHomeListGetResult> result) {
		final List<ApplianceHomeListGetResult.HomeContainer> homes = result
				.getResult().getList();
		// 存放所有的deviceId
		final List<Map<String, String>> deviceIdList = new ArrayList<Map<String, String>>();
		// 存放所有的sn码和deviceId的映射关系
		final ConcurrentHashMap<String, String> snList = new ConcurrentHashMap<String, String>();

		for (final ApplianceHomeListGetResult.HomeContainer container : homes) {
			LogUtils.d("The homeId:" + container.getHomeId() + " ,HomeNumber: " + container.getHomeNumber());
			// Local rows are read before anything is deleted, so the map built below still holds
			// the ids of devices the delete loop removes.
			final List<DataDevice> deviceListByFamilyId = MSmartFamilyUserManagerImpl.getDeviceDB().queryAllDevicesByFamilyId(
					container.getHomeId());
			final List<String> snToDelete = new ArrayList<String>();
			// 存放deviceId和sn的映射关系
			final Map<String, String> deviceIdToSnMap = new HashMap<String, String>();
			for (final DataDevice device : deviceListByFamilyId) {
				if (device.isActivated()) {
					snToDelete.add(device.getSN());
				}
				// Every stored device is recorded, activated or not; keys are SNs, so two rows
				// sharing an SN keep only the later id.
				deviceIdToSnMap.put(device.getSN(), device.getDecDeviceId());
			}
			deviceIdList.add(deviceIdToSnMap);
			// Only activated rows are removed here; inactive rows stay in the table.
			for (final String sn : snToDelete) {
				MSmartFamilyUserManagerImpl.getDeviceDB().deleteDevice(container.getHomeId(), sn);
			}
			for (final DataDevice dataDevice : container.getDeviceList()) {
				// Example: a subtype of -1 (0xFFFF) is negative and both its bytes are -1, so it
				// is masked to 255 and lands in 0..255.
				if ((dataDevice.getSubType() < 0)
						&& (Util.shortToByte(dataDevice.getSubType())[1] == -1)) {
					dataDevice.setSubType((short) (dataDevice.getSubType() & 0xFF));
				}
				LogUtils.d("MSmartFamilyUserManagerImpl", "Device from server, HomeId:"
						+ container.getHomeId() + " deviceId:"
						+ dataDevice.getDecDeviceId() + ",sn:"
						+ dataDevice.getSN());
				// Collects server pairs across all homes; a repeated SN keeps the last home's id,
				// and a null SN or id throws, since ConcurrentHashMap rejects nulls.
				snList.put(dataDevice.getSN(),
						dataDevice.getDecDeviceId());
				MSmartFamilyUserManagerImpl.getDeviceDB().insertDevice(
						container.getHomeId(),
						dataDevice.getDeviceEntity(), dataDevice.isActivated());
			}
		}
		LogUtils.i("MSmartFamilyUserManagerImpl", "current thread = " + Thread.currentThread());
		MSmartFamilyUserManagerImpl.startDeviceIdUpdate(this.task.manager, snList);
		// Applied only after every home's inserts; each pair is the SN and id that a stored row
		// had before this refresh.
		for (final Map<String, String> item : deviceIdList) {
			for (final Map.Entry<String, String> entry : item.entrySet()) {
				MSmartFamilyUserManagerImpl.getDeviceDB().updateDeviceId(
						entry.getKey(), entry.getValue());
			}
		}

		// Counted down only after all database writes above, so a waiter on the latch sees the
		// finished table.
		MSmartFamilyUserManagerImpl.getLatch(this.task.manager).countDown();
	}
}
