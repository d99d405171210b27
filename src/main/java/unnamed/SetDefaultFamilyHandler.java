/*
 * Handles the response to a set-default-family request for a map listener. On success, it marks
 * familyId as the current user's default family in the database, then reads that family back and
 * reports it as a map. On failure, it passes the error code and message to onError.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartMapListener;

import java.lang.reflect.Type;

public final class SetDefaultFamilyHandler extends BaseJsonHttpResponseHandler<Void>
{
	final String familyId;
	final MSmartMapListener listener;
	final MSmartFamilyManagerImpl familyManager;

	public SetDefaultFamilyHandler(MSmartFamilyManagerImpl paramManager, Type paramType, String paramString, MSmartMapListener paramListener)
	{
		super(paramType);
		this.familyManager = paramManager;
		this.familyId = paramString;
		this.listener = paramListener;
	}

	@Override
	public final void onFailure(MSmartError paramMSmartError)
	{
		// the family no longer exists on the server, drop the local copy
		if (Code.getSDKCode(paramMSmartError.getErrorCode()).intValue() == 3302)
			MSmartFamilyManagerImpl.getFamilyDB().deleteFamily(Long.valueOf(this.familyId));
		// Code.getSDKCode maps the error code only for the 3302 comparison; the local row is
		// deleted first, and then the original code, not the mapped one, goes to onError.
		LogUtils.e("MSmartFamilyManagerImpl", "set default family failed : request to set default family failed code = " + paramMSmartError.getErrorCode() + " | msg = " + paramMSmartError.getErrorMsg());
		this.listener.onError(paramMSmartError.getErrorCode(), paramMSmartError.getErrorMsg());
	}

	@Override
	public final void onSuccess(String paramString, BaseResult<Void> paramBaseResult)
	{
		// familyId is parsed with Long.valueOf here and Long.parseLong below, so a non-numeric id
		// throws before the listener is called.
		MSmartFamilyManagerImpl.getFamilyDB().updateDefaultFamily(MSmartFamilyManagerImpl.getUserId(this.familyManager), Long.valueOf(this.familyId));
		// The reported map is built from the database row for familyId and the current user, read
		// after the default update above.
		this.listener.onComplete(Util.convertDataFamilyToMap(MSmartFamilyManagerImpl.getFamilyDB().queryFamilyByFamilyId(Long.valueOf(Long.parseLong(this.familyId)), MSmartFamilyManagerImpl.getUserId(this.familyManager))));
	}
}
