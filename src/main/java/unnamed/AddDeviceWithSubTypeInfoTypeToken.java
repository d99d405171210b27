/*
 * Captures the generic type BaseResult<ApplianceInfoGetResult> so AddDeviceWithSubTypeTask can
 * give it to its info-response handler for JSON parsing.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.ApplianceInfoGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

final class AddDeviceWithSubTypeInfoTypeToken extends TypeToken<BaseResult<ApplianceInfoGetResult>>
{
	final AddDeviceWithSubTypeTask task;
	AddDeviceWithSubTypeInfoTypeToken(final AddDeviceWithSubTypeTask task)
	{
		this.task = task;
	}
}
