/*
 * Captures the generic type BaseResult<ApplianceInfoGetResult> so AddDeviceTask can give it to the
 * info-response handler for JSON parsing.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.ApplianceInfoGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

final class AddDeviceInfoTypeToken extends TypeToken<BaseResult<ApplianceInfoGetResult>>
{
	final AddDeviceTask task;
	AddDeviceInfoTypeToken(final AddDeviceTask task)
	{
		this.task = task;
	}
}
