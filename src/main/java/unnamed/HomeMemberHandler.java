/*
 * Stores a family's member list on behalf of a LoadFamilyTask. For each returned member it inserts
 * the user record, then a family-user link holding the task's family id and the member's user id
 * and role id. On failure, it only sets the task's error field, which the task reads after the
 * request returns.
 */
package unnamed;

import com.branoro.msmartsdk.common.content.FamilyUser;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeMemberGetResult;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;

import java.lang.reflect.Type;
import java.util.Iterator;

final class HomeMemberHandler extends BaseJsonHttpResponseHandler<HomeMemberGetResult>
{
	final LoadFamilyTask task;

	HomeMemberHandler(LoadFamilyTask paramLoadFamilyTask, Type paramType)
	{
		super(paramType);
		this.task = paramLoadFamilyTask;
	}

	@Override
	public final void onFailure(MSmartError paramMSmartError)
	{
		this.task.error = paramMSmartError;
	}

	@Override
	public final void onSuccess(String paramString, BaseResult<HomeMemberGetResult> paramBaseResult)
	{
		Iterator localIterator = ((HomeMemberGetResult)paramBaseResult.getResult()).getList().iterator();
		while (localIterator.hasNext())
		{
			HomeMemberGetResult.Container localContainer = (HomeMemberGetResult.Container)localIterator.next();
			MSmartFamilyManagerImpl.getUserDB().insertUser(localContainer.getUser());
			FamilyUser localFamilyUser = new FamilyUser();
			// The task's familyId string is parsed on every member, so a non-numeric id throws
			// after the user row is inserted but before the link is stored.
			localFamilyUser.setFamily_id(Long.parseLong(this.task.familyId));
			localFamilyUser.setUser_id(localContainer.getUser().getUser_id());
			localFamilyUser.setRole_id(localContainer.getRoleId());
			// Every link starts as non-default, and only the signed-in user's link takes the
			// task's forceRefresh flag. For example, with forceRefresh true, this family becomes
			// the default for the current user alone, while other members' links stay false.
			localFamilyUser.setIs_default_family(false);
			if (localContainer.getUser().getUser_id() == MSmartFamilyManagerImpl.getUserId(this.task.familyManager).longValue())
				localFamilyUser.setIs_default_family(this.task.forceRefresh);
			MSmartFamilyManagerImpl.getFamilyUserDB().insertFamilyUser(localFamilyUser);
		}
	}
}
