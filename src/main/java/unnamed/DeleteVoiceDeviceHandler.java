/*
 * Handles the server reply to the delete request of DeleteAndConfigureVoiceTask. A failure is
 * stored in the task's error field, which doInBackground returns after the post. A success posts a
 * WAN-offline event for the task's device with the flag false, matching DeleteMscDeviceHandler.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.MSmartFamilyDeviceManagerImpl;

import java.lang.reflect.Type;

final class DeleteVoiceDeviceHandler extends BaseJsonHttpResponseHandler<Void> {
    final DeleteAndConfigureVoiceTask deleteTask;

    DeleteVoiceDeviceHandler(DeleteAndConfigureVoiceTask paramAndConfigureVoiceTask, Type paramType) {
        super(paramType);
        this.deleteTask = paramAndConfigureVoiceTask;
    }

    @Override
    public final void onFailure(MSmartError paramMSmartError) {
        LogUtils.e("MSmartFamilyDeviceManagerImpl", "request delete device failed ：code = " + paramMSmartError.getErrorCode() + "  msg = " + paramMSmartError.getErrorMsg());
        this.deleteTask.error = paramMSmartError;
    }

    @Override
    public final void onSuccess(String paramString, BaseResult<Void> paramBaseResult) {
        MSmartFamilyDeviceManagerImpl.postWanDeviceOffline(this.deleteTask.device, false);
    }
}
