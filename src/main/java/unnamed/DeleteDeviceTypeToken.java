/*
 * Gson type token for the raw BaseResult type, tied to the DeleteAndConfigureTask that builds
 * DeleteActiveDeviceHandler.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

final class DeleteDeviceTypeToken extends TypeToken<BaseResult> {
	final DeleteAndConfigureTask owner;
	
	DeleteDeviceTypeToken(DeleteAndConfigureTask task){
		super();
		owner = task;
	}
}
