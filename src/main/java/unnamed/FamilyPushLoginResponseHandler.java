/*
 * Handles the user-info reply tied to a login push. A failure clears the stored session id, logs
 * what the preference then holds, posts a PushUserLoginEvent built from the push and releases the
 * push manager; a success changes nothing.
 */
package unnamed;

import com.branoro.msmartsdk.common.datas.DataPush;
import com.branoro.msmartsdk.common.datas.DataPushUserLogin;
import com.branoro.msmartsdk.common.event.PushUserLoginEvent;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import de.greenrobot.event.EventBus;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.UserInfoGetResult;
import com.branoro.msmartsdk.common.utils.Const;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.SharedPreferencesUtils;
import com.branoro.msmartsdk.middleware.push.family.MSmartFamilyPushManagerImpl;

import java.lang.reflect.Type;

public final class FamilyPushLoginResponseHandler extends BaseJsonHttpResponseHandler<UserInfoGetResult>
{
    final MSmartFamilyPushManagerImpl familyPushManager;
    final DataPush pushData;

    public FamilyPushLoginResponseHandler(MSmartFamilyPushManagerImpl familyPushManager, Type type, DataPush pushData)
    {
        super(type);
        this.familyPushManager = familyPushManager;
        // Kept only to build the login event on failure.
        this.pushData = pushData;
    }
    @Override
    public final void onFailure(MSmartError error)
    {
        SharedPreferencesUtils.setParam(familyPushManager.mContext, Const.SP_KEY_SESSION_ID,
            ""); // 清空session
        LogUtils.d("MSmartPushManagerImpl", "remove session : "
            + SharedPreferencesUtils.getParam(familyPushManager.mContext, Const.SP_KEY_SESSION_ID,
            "get session invalid"));
        // The cast requires the push to be a DataPushUserLogin; any other DataPush type throws
        // ClassCastException here, and release() below is then not reached.
        EventBus.getDefault().post(new PushUserLoginEvent((DataPushUserLogin) pushData));
        familyPushManager.release();
    }
    /**
     * A successful reply needs no action here; only the failure path changes state.
     */
    @Override
    public final void onSuccess(String response, BaseResult<UserInfoGetResult> result)
    {
    }
}
