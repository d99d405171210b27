/*
 * Gson type token for the raw BaseResult type, giving the Type that
 * DeleteAndConfigureWithFilterTask passes to FilterDeleteHandler.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

final class FilterDeleteTypeToken extends TypeToken<BaseResult> {
	final DeleteAndConfigureWithFilterTask owner;
	
	FilterDeleteTypeToken(DeleteAndConfigureWithFilterTask task){
		super();
		owner = task;
	}
}
