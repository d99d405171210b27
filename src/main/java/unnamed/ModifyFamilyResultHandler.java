/*
 * Handles the modify request's response for ModifyFamilyTask. After the server accepts the change,
 * the task's family, already edited by the list handler, is written to the family database, and
 * error 7011 is recorded if that update returns false. A request failure is stored on the task
 * unchanged.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;

import java.lang.reflect.Type;

final class ModifyFamilyResultHandler extends BaseJsonHttpResponseHandler<Void>
{
	final ModifyFamilyTask task;

	ModifyFamilyResultHandler(ModifyFamilyTask paramModifyFamilyTask, Type paramType)
	{
		super(paramType);
		this.task = paramModifyFamilyTask;
	}

	@Override
	public final void onFailure(MSmartError paramMSmartError)
	{
		this.task.error = paramMSmartError;
	}

	@Override
	public final void onSuccess(String paramString, BaseResult<Void> paramBaseResult)
	{
		// task.family carries the name and description applied by ModifyFamilyListHandler, so this
		// write persists exactly those edits.
		if (!MSmartFamilyManagerImpl.getFamilyDB().updateFamilyEntity(this.task.family.getFamilyEntity()))
		{
			LogUtils.e("MSmartFamilyManagerImpl","update family name failed : update sql failed");
			this.task.error = new MSmartError(7011);
		}
	}
}
