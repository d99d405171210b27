/*
 * Gson type token for the raw BaseResult type; getType() supplies the Type a response handler is
 * built with.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

final class BaseResultTypeToken extends TypeToken<BaseResult> {
	final DeleteAndConfigureExtraTask owner;
	
	BaseResultTypeToken(DeleteAndConfigureExtraTask task){
		super();
		owner = task;
	}
}
