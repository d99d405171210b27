/*
 * Logs in on a background thread, then reports to a map listener on the main thread.
 * doInBackground posts the request with a handler that writes error and result into this task. It
 * calls manager.updateData() only if no error was recorded, so an update failure also becomes the
 * task's error. onPostExecute either runs initializeManagers and hands onComplete a map built from
 * the login name, code and result, or passes the error's code and message to onError.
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

public final class ThirdLoginAltTask extends AsyncTask<Void, Void, MSmartError> {
    public ThirdLoginAltTask(MSmartFamilyUserManagerImpl manager,String loginName, String loginCode,String loginExtra,String countryCode,MSmartMapListener listener) {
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
    	// Sends 4 as the fourth argument where ThirdLoginTask sends 41. The error check below
    	// depends on the handler's callbacks having run before post returns.
    	SyncClient.post(Urls.command_user_third_login, MSmartFamilyUserManagerImpl.getUserRequest(manager)
    			.thirdLogin(loginName,loginCode,loginExtra, 4, countryCode),
    			new ThirdLoginAltResponseHandler(this,(new ThirdLoginAltTypeToken(this)).getType()));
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
