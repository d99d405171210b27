/*
 * Handles the appliance-list reply while a family join is processed: on success each returned
 * device is written to the device database under the joined home id, and on failure the error is
 * logged and stored on the task so FamilyJoinTask can return it.
 */
package unnamed;

import com.branoro.msmartsdk.common.content.manager.DBManager;
import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.ApplianceListGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;

import java.lang.reflect.Type;

final class FamilyJoinApplianceListHandler extends BaseJsonHttpResponseHandler<ApplianceListGetResult>
{
    final FamilyJoinTask task;
    /**
     * Home id as a decimal string, parsed with Long.parseLong once per device, so a non-numeric id
     * throws NumberFormatException on the first device, while an empty list parses nothing.
     */
    final String homeId;
    FamilyJoinApplianceListHandler(FamilyJoinTask task, Type type, String homeId)
    {
        super(type);
        this.task = task;
        this.homeId = homeId;
    }
    @Override
    public final void onFailure(MSmartError error)
    {
        LogUtils.e("MSmartPushManagerImpl",
            "join family failed : getApplianceListByHomeId failed, errorCode =  "
            + error.getErrorCode() + ", errorMsg =" + error.getErrorMsg());
        // Only the task's shared error slot is written; no devices are touched on failure.
        task.error = error;
    }
    @Override
    public final void onSuccess(String response,
        BaseResult<ApplianceListGetResult> result)
    {
        for (DataDevice device : result.getResult().getList())
        {
            DBManager.getInstance().getDeviceDB().insertDevice(Long.parseLong(homeId),
                device.getDeviceEntity(), device.isActivated());
        }
    }
}
