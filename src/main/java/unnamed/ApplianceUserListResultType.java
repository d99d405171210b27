/*
 * Supplies, through Gson's TypeToken, the generic type BaseResult<ApplianceUserListGetResult> that
 * ApplianceUserListResponseHandler parses with. The stored manager is not read here.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.ApplianceUserListGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.device.user.MSmartUserDeviceManagerImpl;

public final class ApplianceUserListResultType extends TypeToken<BaseResult<ApplianceUserListGetResult>>
{
	final MSmartUserDeviceManagerImpl manager;
	
	public ApplianceUserListResultType(MSmartUserDeviceManagerImpl manager)
	{
		super();
		this.manager = manager;
	}
}
