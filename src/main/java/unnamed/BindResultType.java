/*
 * Captures the generic type BaseResult<BindDeviceResult> through Gson's TypeToken, so getType()
 * gives the bind response handler a full parameterized type to parse into.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.BindDeviceResult;

final class BindResultType extends TypeToken<BaseResult<BindDeviceResult>>
{

	final BindDeviceTask2 task;

	BindResultType(BindDeviceTask2 bindDeviceTask2)
	{
		super();
		task = bindDeviceTask2;
	}
}
