/*
 * Gives a Gson TypeToken for the raw BaseResult, for replies whose payload is not typed. The
 * manager is only kept.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.device.user.MSmartUserDeviceManagerImpl;

final public class BaseResultType extends TypeToken<BaseResult>
{
	final MSmartUserDeviceManagerImpl manager;
	
	public BaseResultType(MSmartUserDeviceManagerImpl manager)
	{
		super();
		this.manager = manager;
	}
}
