/*
 * Handles the reply to the appliance-info request that ShareDeviceTask sends after a share is
 * accepted. A failure is stored in the task's error field for doInBackground to return. A success
 * saves the returned device under the looked-up user's id and posts both LAN and WAN online
 * notices for it.
 */
package unnamed;

import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.ApplianceInfoGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.user.MSmartUserDeviceManagerImpl;

import java.lang.reflect.Type;

final class ApplianceInfoHandler3 extends BaseJsonHttpResponseHandler<ApplianceInfoGetResult> {
    final ShareDeviceTask task;

    ApplianceInfoHandler3(ShareDeviceTask shareDeviceTask, Type type) {
        super(type);
        this.task = shareDeviceTask;
    }

    @Override
    public final void onFailure(MSmartError mSmartError) {
        LogUtils.e("MSmartUserDeviceManagerImpl", "responseShareDevice  failed : errorCode = " + mSmartError.getErrorCode() + ", errorMsg = " + mSmartError.getErrorMsg());
        // Storing the error, rather than reporting it here, lets ShareDeviceTask return it from
        // doInBackground so that onPostExecute reports it.
        this.task.error = mSmartError;
    }

    @Override
    public final void onSuccess(String s, BaseResult<ApplianceInfoGetResult> result) {
        DataDevice data = result.getResult().getDevice();
        // The returned device takes the id the task asked about, so the stored row matches the id
        // used in the request.
        data.setDeviceId(this.task.deviceId);
        MSmartUserDeviceManagerImpl.getUserDeviceDB().insertDevice(MSmartUserDeviceManagerImpl.getUserId(), data.getDeviceEntity(), Long.valueOf(this.task.userId));
        MSmartUserDeviceManagerImpl.postLanDeviceOnline(data);
        MSmartUserDeviceManagerImpl.postWanDeviceOnline(data);
    }
}
