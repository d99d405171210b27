/*
 * Captures the generic type BaseResult<ApplianceInfoGetResult> through Gson's TypeToken, so that
 * getType() can be given to a JSON response handler. The manager field is only stored.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.ApplianceInfoGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.device.user.MSmartUserDeviceManagerImpl;

public final class ApplianceInfoResultType2 extends TypeToken<BaseResult<ApplianceInfoGetResult>>
{
	final MSmartUserDeviceManagerImpl manager;
	
	public ApplianceInfoResultType2(MSmartUserDeviceManagerImpl manager)
	{
		super();
		this.manager = manager;
	}
}
