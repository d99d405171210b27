/*
 * Turns the reply to a mobile-number change into a listener call, logging each outcome first. A
 * failure forwards the error's code and message to onError. A success ignores the Void-typed body
 * and calls onComplete.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

import java.lang.reflect.Type;

public final class ModifyUserMobileHandler extends BaseJsonHttpResponseHandler<Void> {

	public ModifyUserMobileHandler(MSmartFamilyUserManagerImpl manager,Type type, MSmartListener listener) {
		super(type);
		this.manager = manager;
		this.listener = listener;
	}
	
	final MSmartFamilyUserManagerImpl manager;
	final MSmartListener listener;

	@Override
	public final void onFailure(MSmartError error)
	{
		// The log tag is the manager's class name rather than this handler's, so these lines
		// appear alongside the manager's own log output.
		LogUtils.e("MSmartFamilyUserManagerImpl", "modifyUserMobile failed : "	+ "code = " + error.getErrorCode()+ " | msg= " + error.getErrorMsg());
		listener.onError(error.getErrorCode(),error.getErrorMsg());
	}

	@Override
	public final void onSuccess(String arg1, BaseResult<Void> arg2)
	{
		LogUtils.i("MSmartFamilyUserManagerImpl", "modifyUserMobile success! ");
		listener.onComplete();
	}
}
