/*
 * Captures the generic type BaseResult<BindDeviceResult> so AddDeviceWithSubTypeTask can give it
 * to its bind-response handler for JSON parsing.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.BindDeviceResult;

final class AddDeviceWithSubTypeResultTypeToken extends TypeToken<BaseResult<BindDeviceResult>>
{

	final AddDeviceWithSubTypeTask task;
	AddDeviceWithSubTypeResultTypeToken(final AddDeviceWithSubTypeTask task)
	{
		this.task = task;
	}
}
