/*
 * Gson type token that captures the generic type BaseResult<ApplianceInfoGetResult>, the shape
 * ApplianceInfoHandler2 casts its result to. getType() supplies the Type that a handler
 * constructor takes.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.ApplianceInfoGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.device.family.MSmartFamilyDeviceManagerImpl;

public final class ApplianceInfoTypeToken extends TypeToken<BaseResult<ApplianceInfoGetResult>> {
	final MSmartFamilyDeviceManagerImpl manager;

	public ApplianceInfoTypeToken(MSmartFamilyDeviceManagerImpl deviceManager) {
		super();
		manager = deviceManager;
	}
}
