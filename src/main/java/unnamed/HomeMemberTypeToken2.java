/*
 * Gson TypeToken subclass whose getType() yields BaseResult<HomeMemberGetResult>, the type the
 * member list handler parses responses into.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeMemberGetResult;

final class HomeMemberTypeToken2 extends TypeToken<BaseResult<HomeMemberGetResult>>
{
	final LoadFamilyTask task;

	HomeMemberTypeToken2(LoadFamilyTask paramLoadFamilyTask)
	{
		this.task = paramLoadFamilyTask;
	}
}
