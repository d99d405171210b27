/*
 * Builds the family list for a list listener from a home list request, appending one map per
 * family to the caller's list and passing that same list to onComplete. On success, every returned
 * container is first inserted into the family database for the current user, with its role id and
 * default flag. The maps then come from the result's family list. On failure, the families already
 * stored locally are converted instead, so both paths end in onComplete rather than onError.
 */
package unnamed;

import com.branoro.msmartsdk.common.datas.DataFamily;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeListGetResult;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FamilyListHandler extends BaseJsonHttpResponseHandler<HomeListGetResult>
{
	/**
	 * Caller-supplied list that is appended to, not cleared, so any entries already in it stay
	 * ahead of the families added here.
	 */
	final List list;
	final MSmartListListener listener;
	final MSmartFamilyManagerImpl familyManager;

	public FamilyListHandler(MSmartFamilyManagerImpl paramManager, Type paramType, List paramList, MSmartListListener paramListener)
	{
		super(paramType);
		this.familyManager = paramManager;
		this.list = paramList;
		this.listener = paramListener;
	}

	@Override
	public final void onFailure(MSmartError paramMSmartError)
	{
		new ArrayList();
		Iterator localIterator1 = MSmartFamilyManagerImpl.queryAllFamilies(this.familyManager).iterator();
		while (localIterator1.hasNext())
		{
			DataFamily localDataFamily2 = (DataFamily)localIterator1.next();
			this.list.add(Util.convertDataFamilyToMap(localDataFamily2));
		}
		this.listener.onComplete(this.list);
	}

	@Override
	public final void onSuccess(String paramString, BaseResult<HomeListGetResult> paramBaseResult)
	{
		new ArrayList();
		List localList = ((HomeListGetResult)paramBaseResult.getResult()).getDataFamilyList();
		Iterator localIterator1 = ((HomeListGetResult)paramBaseResult.getResult()).getList().iterator();
		while (localIterator1.hasNext())
		{
			HomeListGetResult.Container localContainer = (HomeListGetResult.Container)localIterator1.next();
			// getRoleId returns a string parsed with Integer.parseInt, so a non-numeric role id
			// throws before anything is added to the list or the listener is called.
			MSmartFamilyManagerImpl.getFamilyDB().insertFamily(MSmartFamilyManagerImpl.getUserId(this.familyManager), Integer.parseInt(localContainer.getRoleId()), localContainer.getDataFamily().getFamilyEntity(), localContainer.getDataFamily().isDefaultFamily());
		}
		// The reported maps come from getDataFamilyList rather than from the containers just
		// stored, so the list follows the response's family list order.
		Iterator localIterator2 = localList.iterator();
		while (localIterator2.hasNext())
		{
			DataFamily localDataFamily1 = (DataFamily)localIterator2.next();
			this.list.add(Util.convertDataFamilyToMap(localDataFamily1));
		}
		this.listener.onComplete(this.list);
	}
}
