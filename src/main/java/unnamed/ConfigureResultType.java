/*
 * Provides the raw BaseResult type token used to build ConfigureResponseHandler. The task
 * reference is only stored.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

final class ConfigureResultType extends TypeToken<BaseResult>
{
	final ConfigureDeviceTask2 task;
	
	ConfigureResultType(ConfigureDeviceTask2 task)
	{
		super();
		this.task = task;
	}
}
