/*
 * Captures the generic type BaseResult<ApplianceInfoGetResult> so BindDeviceTask can give it to
 * BindApplianceInfoHandler for JSON parsing.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.ApplianceInfoGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

final class ApplianceInfoTypeToken3 extends TypeToken<BaseResult<ApplianceInfoGetResult>>
{
	final BindDeviceTask task;
	ApplianceInfoTypeToken3(final BindDeviceTask task)
	{
		this.task = task;
	}
}
