/*
 * Handles the first step of ModifyFamilyTask: it finds the family to edit, checks that the current
 * user may change it, and records the outcome in the task's family and error fields. On success,
 * the server's families are written to the family database and added to task.families; on failure,
 * the locally stored families are added instead. Either way, the family whose id matches familyId,
 * ignoring case, becomes task.family. The creator check then runs, and the new name and optional
 * description are set on that object for the later modify step to persist.
 */
package unnamed;

import android.text.TextUtils;

import com.branoro.msmartsdk.common.datas.DataFamily;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeListGetResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;

final class ModifyFamilyListHandler extends BaseJsonHttpResponseHandler<HomeListGetResult>
{
	/**
	 * Shared task whose families, family and error fields this handler writes.
	 */
	final ModifyFamilyTask task;

	ModifyFamilyListHandler(ModifyFamilyTask paramModifyFamilyTask, Type paramType)
	{
		super(paramType);
		this.task = paramModifyFamilyTask;
	}

	@Override
	public final void onFailure(MSmartError paramMSmartError)
	{
		LogUtils.w("MSmartFamilyManagerImpl","query familyList from server failed : code = " + paramMSmartError.getErrorCode() + " | msg = " + paramMSmartError.getErrorMsg());
		// fall back to the locally stored families
		List localList = MSmartFamilyManagerImpl.queryAllFamilies(this.task.familyManager);
		// families is appended to, so any entries it already holds stay first, and the search
		// below takes the first match in that order.
		this.task.families.addAll(localList);
		Iterator localIterator = this.task.families.iterator();
		while (localIterator.hasNext())
		{
			DataFamily localDataFamily = (DataFamily)localIterator.next();
			// Ids are compared as the decimal string of the numeric id, ignoring case, so "42"
			// matches family id 42.
			if (!String.valueOf(localDataFamily.getFamilyId()).equalsIgnoreCase(this.task.familyId))
				continue;
			this.task.family = localDataFamily;
			break;
		}
		if (this.task.family == null)
		{
			LogUtils.e("MSmartFamilyManagerImpl", "modify family failed: cannot find family by familyId = " + this.task.familyId);
			// Error 7009 is stored with the not-found log, and the method returns before any
			// rename is applied.
			this.task.error = new MSmartError(7009);
			return;
		}
		// A family with no creator recorded skips the check and is renamed; one whose creator
		// differs from the current user gets error 7019 and keeps its old name.
		if ((this.task.family.getCreatorUserId() != null) && (!this.task.family.getCreatorUserId().equals(MSmartFamilyManagerImpl.getUserId(this.task.familyManager))))
		{
			LogUtils.e("MSmartFamilyManagerImpl", "modify family failed: not parent, have no access to modify family info");
			this.task.error = new MSmartError(7019);
			return;
		}
		// The name is always replaced, but the description changes only when non-empty, so null or
		// "" keeps the current one. Only the in-memory object changes here; the database write
		// happens in the result handler.
		this.task.family.setFamilyName(this.task.familyName);
		if (!TextUtils.isEmpty(this.task.description))
			this.task.family.setDescription(this.task.description);
	}

	@Override
	public final void onSuccess(String paramString, BaseResult<HomeListGetResult> paramBaseResult)
	{
		List localList = ((HomeListGetResult)paramBaseResult.getResult()).getDataFamilyList();
		Iterator localIterator1 = localList.iterator();
		while (localIterator1.hasNext())
		{
			DataFamily localDataFamily2 = (DataFamily)localIterator1.next();
			MSmartFamilyManagerImpl.getFamilyDB().updateFamilyEntity(localDataFamily2.getFamilyEntity());
		}
		this.task.families.addAll(localList);
		Iterator localIterator2 = this.task.families.iterator();
		while (localIterator2.hasNext())
		{
			DataFamily localDataFamily1 = (DataFamily)localIterator2.next();
			if (!String.valueOf(localDataFamily1.getFamilyId()).equalsIgnoreCase(this.task.familyId))
				continue;
			this.task.family = localDataFamily1;
			break;
		}
		if (this.task.family == null)
		{
			LogUtils.e("MSmartFamilyManagerImpl", "modify family failed: cannot find family by familyId = " + this.task.familyId);
			this.task.error = new MSmartError(7009);
			return;
		}
		// Only the user whose id equals the family's creator id may rename it; anyone else gets
		// error 7019 and the family is left unchanged.
		if (!this.task.family.getCreatorUserId().equals(MSmartFamilyManagerImpl.getUserId(this.task.familyManager)))
		{
			LogUtils.e("MSmartFamilyManagerImpl","modify family failed: not parent, have no access to modify family info");
			this.task.error = new MSmartError(7019);
			return;
		}
		// As in the failure path, the name is always set and an empty or null description leaves
		// the existing description in place.
		this.task.family.setFamilyName(this.task.familyName);
		if (!TextUtils.isEmpty(this.task.description))
			this.task.family.setDescription(this.task.description);
	}
}
