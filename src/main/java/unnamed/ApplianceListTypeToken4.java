/*
 * Gson type token whose getType() yields BaseResult<ApplianceHomeListGetResult>, the parse target
 * ApplianceListTask uses for the appliance list reply.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.ApplianceHomeListGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

final class ApplianceListTypeToken4 extends
		TypeToken<BaseResult<ApplianceHomeListGetResult>> {
	final ApplianceListTask owner;

	ApplianceListTypeToken4(final ApplianceListTask owner) {
		this.owner = owner;
	}
}
