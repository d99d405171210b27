/*
 * Handles the appliance-list reply while a FamilyMemberAddResponseTask processes an invitation
 * response. Each device in the returned list is written to the local device database under the
 * task's familyId, keeping its activated flag. A failure is logged and stored in the task's error
 * field rather than thrown, leaving it for the task to read.
 */
package unnamed;

import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.ApplianceListGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;

import java.lang.reflect.Type;

/**
 * 获取某个家庭下所有设备的回调类
 */
final class ApplianceListResponseHandler2 extends BaseJsonHttpResponseHandler<ApplianceListGetResult> {
	final FamilyMemberAddResponseTask context;

	ApplianceListResponseHandler2(FamilyMemberAddResponseTask task, Type type) {
		super(type);
		context = task;
	}

	@Override
	public final void onFailure(MSmartError e) {
		LogUtils.e("MSmartFamilyManagerImpl", "invite family response failed: getApplianceListByHomeId failed, errorCode =  "
				+ e.getErrorCode() + ", errorMsg =" + e.getErrorMsg());
		context.error = e;
	}

	@Override
	public final void onSuccess(String s, BaseResult<ApplianceListGetResult> baseResult) {
		for (DataDevice tmp : baseResult.getResult().getList()) {
			// familyId is parsed on every pass. A non-numeric familyId throws
			// NumberFormatException at the first device, and an empty list writes nothing.
			MSmartFamilyManagerImpl.getDeviceDB().insertDevice(Long.parseLong(context.familyId), tmp.getDeviceEntity(), tmp.isActivated());
		}
	}
}
