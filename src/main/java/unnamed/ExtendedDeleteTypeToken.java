/*
 * Gson type token for the raw BaseResult type, giving the Type that DeleteAndConfigureExtendedTask
 * passes to ExtendedDeleteHandler.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

final class ExtendedDeleteTypeToken extends TypeToken<BaseResult> {
	final DeleteAndConfigureExtendedTask owner;
	
	ExtendedDeleteTypeToken(DeleteAndConfigureExtendedTask task){
		super();
		owner = task;
	}
}
