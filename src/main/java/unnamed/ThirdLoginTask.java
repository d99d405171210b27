/*
 * Logs in on a background thread and reports to a map listener on the main thread. doInBackground
 * posts the request with a handler that fills this task's error or result. It calls
 * manager.updateData() only when no error was recorded, and either error becomes the returned
 * value. onPostExecute runs initializeManagers and passes onComplete a map built from the login
 * name, code and result, or gives onError the error's code and message.
 */
package unnamed;

import android.os.AsyncTask;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.http.SyncClient;
import com.branoro.msmartsdk.common.net.http.models.ThirdLoginResult;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartMapListener;

public final class ThirdLoginTask extends AsyncTask<Void, Void, MSmartError> {
    public ThirdLoginTask(MSmartFamilyUserManagerImpl manager,String loginName, String loginCode,String loginExtra,String countryCode,MSmartMapListener listener) {
        super();
        this.manager = manager;
        this.loginName= loginName;
        this.loginCode= loginCode;
        this.loginExtra= loginExtra;
        this.countryCode= countryCode;
        this.listener = listener;

    }
    final MSmartFamilyUserManagerImpl manager;
    final MSmartMapListener listener;

    final String loginName;
    final String loginCode;
    final String loginExtra;
    final String countryCode;

    MSmartError error = null;

    ThirdLoginResult result = null;

    @Override protected final MSmartError doInBackground(Void... params)
    {
    	// Sends 41 as the fourth argument, where ThirdLoginAltTask sends 4. The check below
    	// depends on the handler having run before post returns.
    	SyncClient.post(Urls.command_user_third_login, MSmartFamilyUserManagerImpl.getUserRequest(manager)
    			.thirdLogin(loginName,loginCode,loginExtra, 41, countryCode),
    			new ThirdLoginResponseHandler(this,(new ThirdLoginTypeToken(this)).getType()));
    	if (error==null) {
			error =manager.updateData();
		}
    	return error;
    }

    @Override protected final void onPostExecute(MSmartError paramMSmartError)
    {
        if (paramMSmartError == null) {
			MSmartFamilyUserManagerImpl.initializeManagers(manager);
			listener.onComplete(Util.convertThirdLoginToMap(loginName,loginCode,result));
		}else {
			listener.onError(paramMSmartError.getErrorCode(),paramMSmartError.getErrorMsg());
		}
    	return ;
    }

}
