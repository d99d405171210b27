/*
 * Logs in with an app-info map on a background thread, then reports to a map listener on the main
 * thread. doInBackground posts the request with a handler that writes error or result into this
 * task. It calls manager.updateData() only when no error was recorded, so either failure becomes
 * the returned error. onPostExecute then runs initializeManagers and hands onComplete a map of the
 * login name, code and result, or gives onError the error's code and message.
 */
package unnamed;

import android.os.AsyncTask;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.http.SyncClient;
import com.branoro.msmartsdk.common.net.http.models.ThirdLoginAppInfoResult;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartMapListener;

import java.util.Map;

public final class ThirdLoginAppInfoTask extends AsyncTask<Void, Void, MSmartError> {
    public ThirdLoginAppInfoTask(MSmartFamilyUserManagerImpl manager,String loginName, String loginCode,String loginExtra,String countryCode,Map appInfo,MSmartMapListener listener) {
        super();
        this.manager = manager;
        this.loginName= loginName;
        this.loginCode= loginCode;
        this.loginExtra= loginExtra;
        this.countryCode= countryCode;
        this.appInfo = appInfo;
        this.listener = listener;
    }
    final MSmartFamilyUserManagerImpl manager;
    final MSmartMapListener listener;

    final String loginName;
    final String loginCode;
    final String loginExtra;
    final String countryCode;
    final Map appInfo;

    MSmartError error = null;

    ThirdLoginAppInfoResult result = null;

    @Override protected final MSmartError doInBackground(Void... params)
    {
    	// Sends 41 as the fourth argument, where ThirdLoginAppInfoAltTask sends 4. The request
    	// otherwise carries the same fields.
    	SyncClient.post(Urls.command_user_third_login, MSmartFamilyUserManagerImpl.getUserRequest(manager)
    			.thirdLoginWithAppInfo(loginName,loginCode,loginExtra, 41, countryCode,appInfo),
    			new ThirdLoginAppInfoResponseHandler(this,(new ThirdLoginAppInfoTypeToken(this)).getType()));

    	if (error==null) {
			error =manager.updateData();
		}

    	return error;
    }

    @Override protected final void onPostExecute(MSmartError paramMSmartError)
    {
        // A null error here means both the login post and updateData succeeded.
        if (paramMSmartError == null) {
			MSmartFamilyUserManagerImpl.initializeManagers(manager);
			listener.onComplete(Util.convertThirdLoginAppInfoToMap(loginName,loginCode,result));
		}else {
			listener.onError(paramMSmartError.getErrorCode(),paramMSmartError.getErrorMsg());
		}
    	return ;
    }

}
