/*
 * Captures the generic type BaseResult<BindDeviceResult> so BindDeviceTask can give it to
 * BindDeviceResponseHandler for JSON parsing.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.BindDeviceResult;

final class BindDeviceResultTypeToken extends TypeToken<BaseResult<BindDeviceResult>>
{

	final BindDeviceTask task;
	BindDeviceResultTypeToken(final BindDeviceTask task)
	{
		this.task = task;
	}
}
