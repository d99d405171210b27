/*
 * Gson TypeToken subclass whose getType() yields BaseResult<HomeListGetResult> for parsing the
 * family list step of a modify.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeListGetResult;

final class ModifyFamilyListTypeToken extends TypeToken<BaseResult<HomeListGetResult>>
{
	final ModifyFamilyTask task;

	ModifyFamilyListTypeToken(ModifyFamilyTask paramModifyFamilyTask)
	{
		this.task = paramModifyFamilyTask;
	}
}
