/*
 * Gson TypeToken of the raw BaseResult, used to parse the modify response, whose result the
 * handler does not read.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

final class ModifyFamilyResultTypeToken extends TypeToken<BaseResult>
{
	final ModifyFamilyTask task;

	ModifyFamilyResultTypeToken(ModifyFamilyTask paramModifyFamilyTask)
	{
		this.task = paramModifyFamilyTask;
	}
}
