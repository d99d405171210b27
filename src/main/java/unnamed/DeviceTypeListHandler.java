/*
 * Parses a device-type list response and writes each entry's device-type entity into the shared
 * device database. Both outcomes count down the user manager's latch, so a thread waiting on that
 * latch is released whether the request succeeds or fails. On failure the error is first stored on
 * the manager, where the waiter can read it.
 */
package unnamed;

import com.branoro.msmartsdk.common.datas.DataType;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.ApplianceTypeListGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.user.user.MSmartUserUserManagerImpl;

import java.lang.reflect.Type;
import java.util.Iterator;

final class DeviceTypeListHandler extends BaseJsonHttpResponseHandler<ApplianceTypeListGetResult> {
    final ApplianceTypeListRunnable owner;
    DeviceTypeListHandler(ApplianceTypeListRunnable owner, Type type) {
        super(type);
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response, BaseResult<ApplianceTypeListGetResult> result) {
        // An empty list inserts nothing but still reaches the countdown below.
        Iterator iterator = result.getResult().getDataTypeList().iterator();

        while(iterator.hasNext()) {
            DataType dataType = (DataType)iterator.next();
            MSmartUserUserManagerImpl.getDeviceDB().insertDeviceTypeName(dataType.getDeviceTypeEntity());
        }

        MSmartUserUserManagerImpl.getLatch(this.owner.userManager).countDown();
    }

    @Override
    public void onFailure(MSmartError error) {
        LogUtils.e("MSmartUserUserManagerImpl", "get device type list failed, errorCode = " + error.getErrorCode() + ", errorMsg = " + error.getErrorMsg());
        // The error is stored before the countdown, so it is already set by the time a waiter
        // resumes.
        MSmartUserUserManagerImpl.setError(this.owner.userManager, error);
        MSmartUserUserManagerImpl.getLatch(this.owner.userManager).countDown();
    }
}
