/*
 * Handles a user-info request made for a login push, where only the failure path does anything. On
 * failure, it stores an empty string as the session id and logs the value read back. It then posts
 * the push on the default EventBus as a PushUserLoginEvent. Success ignores the result.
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
import com.branoro.msmartsdk.middleware.push.user.MSmartUserPushManagerImpl;

import java.lang.reflect.Type;

public final class SessionRemoveHandler extends BaseJsonHttpResponseHandler<UserInfoGetResult> {

    /**
     * The login push; it is cast to DataPushUserLogin when the event is built.
     */
    final DataPush push;
    final MSmartUserPushManagerImpl manager;

    public SessionRemoveHandler(MSmartUserPushManagerImpl usermanagerimpl, Type type, DataPush datapush) {
        super(type);
        manager = usermanagerimpl;
        push = datapush;
    }

    @Override
    public final void onFailure(MSmartError mSmartError) {
        // Overwrites the saved session id in SharedPreferences under the session key.
        SharedPreferencesUtils.setParam(manager.mContext, Const.SP_KEY_SESSION_ID, "");
        // Reads the key back, with a fallback text as default, so the log shows what was actually
        // stored.
        LogUtils.d("MSmartPushManagerImpl", (new StringBuilder()).append("remove session : ").append(SharedPreferencesUtils.getParam(manager.mContext, Const.SP_KEY_SESSION_ID, "get session invalid")).toString());
        // A push that is not a DataPushUserLogin makes this cast throw ClassCastException, and no
        // event is posted.
        EventBus.getDefault().post(new PushUserLoginEvent((DataPushUserLogin)push));
    }

    @Override
    public final void onSuccess(String s, BaseResult<UserInfoGetResult> baseresult) {
    }
}
