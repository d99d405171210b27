/*
 * Captures the generic type BaseResult<BindDeviceResult> so AddDeviceTask can give it to the
 * bind-response handler for JSON parsing.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.BindDeviceResult;

final class AddDeviceResultTypeToken extends TypeToken<BaseResult<BindDeviceResult>>
{

	final AddDeviceTask task;
	AddDeviceResultTypeToken(final AddDeviceTask task)
	{
		this.task = task;
	}
}
