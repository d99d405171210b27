/*
 * Stores the appliance manager-group reply in local databases and then releases the manager's
 * latch. On success it inserts the device type names, the managers and the manager-device links,
 * in that order. Manager 1 also gets one extra device type name built from its two names. On
 * failure it logs, records the error on the manager and counts down the same latch.
 */
package unnamed;

import com.branoro.msmartsdk.common.content.DeviceTypeName;
import com.branoro.msmartsdk.common.datas.DataManager;
import com.branoro.msmartsdk.common.datas.DataManagerDevice;
import com.branoro.msmartsdk.common.datas.DataType;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.ApplianceManagerGroupGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;

import java.lang.reflect.Type;

final class ManagerGroupGetHandler extends
		BaseJsonHttpResponseHandler<ApplianceManagerGroupGetResult> {
	final ApplianceGroupFetchTask owner;

	ManagerGroupGetHandler(final ApplianceGroupFetchTask owner, final Type type) {
		super(type);
		this.owner = owner;
	}

	/**
	 * The error is set before countDown so a thread woken by the latch can read it.
	 */
	@Override
	public final void onFailure(final MSmartError error) {
		LogUtils.e("MSmartFamilyUserManagerImpl", "get type list failed : code = " + error.getErrorCode() + "| msg = " + error.getErrorMsg());
		MSmartFamilyUserManagerImpl.setError(this.owner.manager, error);
		MSmartFamilyUserManagerImpl.getLatch(this.owner.manager).countDown();
	}

	@Override
	public final void onSuccess(final String statusCode,
			final BaseResult<ApplianceManagerGroupGetResult> result) {
		for (final DataType type : result.getResult().getDataTypeList()) {
			MSmartFamilyUserManagerImpl.getDeviceDB().insertDeviceTypeName(
					type.getDeviceTypeEntity());
		}
		for (final DataManager manager : result.getResult()
				.getDataManagerList()) {
			MSmartFamilyUserManagerImpl.getManagerDB().insertManager(
					manager.getManagerEntity());
			// manager 1 also gets a device type name entry built from its own names
			if (String.valueOf(manager.getManagerId()).equals("1")) {
				// Only an id whose String.valueOf form is exactly "1" gets this entry; every other
				// manager gets just its manager row.
				final DeviceTypeName hotorDeviceTypeName = new DeviceTypeName(
						null, Util.hexStringToByte("0x01"), manager
								.getManagerEntity().getManager_chs_name(),
						manager.getManagerEntity().getManager_eng_name());
				MSmartFamilyUserManagerImpl.getDeviceDB()
						.insertDeviceTypeName(hotorDeviceTypeName);
			}
		}
		for (final DataManagerDevice managerDevice : result.getResult()
				.getDataManagerDeviceList()) {
			MSmartFamilyUserManagerImpl.getManagerDeviceDB()
					.insertManagerDevice(managerDevice.getManagerDeviceEntity());
		}
		// Reached only after all three loops finish, so a waiter sees the full set; an empty list
		// simply skips its loop.
		MSmartFamilyUserManagerImpl.getLatch(this.owner.manager).countDown();
	}
}
