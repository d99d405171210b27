/*
 * Captures BaseResult as a generic type through Gson's TypeToken so that getType can give the
 * delete response handler its reply type. It keeps the DeleteAndConfigureWithStatusTask it was
 * created for.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

final class DeleteApplianceTypeToken extends TypeToken<BaseResult>
{
	final DeleteAndConfigureWithStatusTask task;

	DeleteApplianceTypeToken(DeleteAndConfigureWithStatusTask task)
	{
		this.task = task;
	}
}
