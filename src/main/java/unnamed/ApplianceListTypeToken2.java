/*
 * Gson TypeToken subclass whose getType() yields BaseResult<ApplianceListGetResult>, the type the
 * appliance list handler parses responses into.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.ApplianceListGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

final class ApplianceListTypeToken2 extends TypeToken<BaseResult<ApplianceListGetResult>>
{
	final LoadFamilyTask task;

	ApplianceListTypeToken2(LoadFamilyTask paramLoadFamilyTask)
	{
		this.task = paramLoadFamilyTask;
	}
}
