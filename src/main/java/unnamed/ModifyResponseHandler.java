/*
 * Handles the server's reply to a device modify request. A failure is logged and stored on the
 * ModifyDeviceTask, which then skips the local update and reports it; a success is only logged.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;

import java.lang.reflect.Type;

final class ModifyResponseHandler extends
        BaseJsonHttpResponseHandler<Void> {
    final ModifyDeviceTask task;

    ModifyResponseHandler(ModifyDeviceTask fetchDeviceListTask, Type type) {
        super(type);
        this.task = fetchDeviceListTask;
    }

    @Override
    public void onFailure(MSmartError msmartError) {
        LogUtils.e("MSmartFamilyDeviceManagerImpl", "request modify device failed ：code = "
                + msmartError.getErrorCode() + "| msg = "
                + msmartError.getErrorMsg());
        this.task.error = msmartError;
    }

    @Override
    public void onSuccess(String rawJsonData, BaseResult<Void> baseResult) {
        // Nothing is stored on success; the task treats a still-null error as success.
        LogUtils.d("MSmartFamilyDeviceManagerImpl", "request modify device success!");
    }
}
