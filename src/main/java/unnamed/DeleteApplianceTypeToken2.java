/*
 * Subclasses Gson's TypeToken to capture BaseResult, whose getType becomes the reply type for
 * DeleteApplianceResponseHandler. It keeps the DeleteAndConfigureTask2 it was created for.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

final class DeleteApplianceTypeToken2 extends TypeToken<BaseResult>
{
	final DeleteAndConfigureTask2 task;
	DeleteApplianceTypeToken2(DeleteAndConfigureTask2 task)
	{
		this.task = task;
	}
}
