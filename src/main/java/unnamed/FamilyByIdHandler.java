/*
 * Resolves one family by id for a map listener, preferring the server's home list and falling back
 * to the local family database. On success it scans the returned containers for the one whose id
 * equals familyId, refreshes that family's stored entity and reports it as a map. On failure it
 * scans the families stored for the current user instead. When no family matches, either path
 * reports error 3302 through onError, so each response ends in one listener call.
 */
package unnamed;

import com.branoro.msmartsdk.common.datas.DataFamily;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeListGetResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartMapListener;

import java.lang.reflect.Type;
import java.util.Iterator;

public final class FamilyByIdHandler extends BaseJsonHttpResponseHandler<HomeListGetResult>
{
	final String familyId;
	final MSmartFamilyManagerImpl familyManager;
	final MSmartMapListener listener;

	public FamilyByIdHandler(MSmartFamilyManagerImpl paramManager, Type paramType, String paramString, MSmartMapListener paramListener)
	{
		super(paramType);
		this.familyManager = paramManager;
		this.familyId = paramString;
		this.listener = paramListener;
	}

	@Override
	public final void onFailure(MSmartError paramMSmartError)
	{
		LogUtils.e("MSmartFamilyManagerImpl","get family from server failed : code = " + paramMSmartError.getErrorCode() + " | msg = " + paramMSmartError.getErrorMsg());
		LogUtils.i("MSmartFamilyManagerImpl", "get from database");
		DataFamily localDataFamily = null;
		// Local families are compared by String.valueOf of their numeric id, so familyId must use
		// the same decimal form; for example, "42" matches family id 42 but "042" does not.
		Iterator localIterator = MSmartFamilyManagerImpl.getFamilyDB().queryAllFamilies(MSmartFamilyManagerImpl.getUserId(this.familyManager)).iterator();
		// The do-while leaves localDataFamily holding the first match, or sets it back to null
		// once the iterator runs out, so the last non-matching family is never reported.
		do
		{
			if (!localIterator.hasNext())
			{
				localDataFamily = null;
				break;
			}
			localDataFamily = (DataFamily)localIterator.next();
		}
		while (!String.valueOf(localDataFamily.getFamilyId()).equals(this.familyId));
		if (localDataFamily == null)
		{
			LogUtils.e("MSmartFamilyManagerImpl", "get family by family id failed : family not exist!");
			MSmartError localError = new MSmartError(3302);
			this.listener.onError(localError.getErrorCode(), localError.getErrorMsg());
			return;
		}
		this.listener.onComplete(Util.convertDataFamilyToMap(localDataFamily));
	}

	@Override
	public final void onSuccess(String paramString, BaseResult<HomeListGetResult> paramBaseResult)
	{
		DataFamily localDataFamily = null;
		Iterator localIterator = ((HomeListGetResult)paramBaseResult.getResult()).getList().iterator();
		while (localIterator.hasNext())
		{
			HomeListGetResult.Container localContainer = (HomeListGetResult.Container)localIterator.next();
			// Server ids are compared case-sensitively with equals, while the fallback path
			// compares the string form of the numeric id.
			if (!localContainer.getId().equals(this.familyId))
				continue;
			localDataFamily = localContainer.getDataFamily();
			// Only the matched family's entity is updated in the database; other families in the
			// response are not written.
			MSmartFamilyManagerImpl.getFamilyDB().updateFamilyEntity(localContainer.getDataFamily().getFamilyEntity());
			break;
		}
		if (localDataFamily == null)
		{
			LogUtils.e("MSmartFamilyManagerImpl", "get family by family id failed : family not exist!");
			MSmartError localError = new MSmartError(3302);
			this.listener.onError(localError.getErrorCode(), localError.getErrorMsg());
			return;
		}
		this.listener.onComplete(Util.convertDataFamilyToMap(localDataFamily));
	}
}
