/*
 * Captures the generic type BaseResult<AddHomeResult> by subclassing Gson's TypeToken, so
 * getType() returns the full parameterized type that AddHomeResponseHandler needs to parse the
 * reply.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.AddHomeResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;

/**
 * 创建家庭的回调类型标记类
 */
public final class AddHomeTypeToken extends TypeToken<BaseResult<AddHomeResult>> {
	final MSmartFamilyManagerImpl manager;

	public AddHomeTypeToken(MSmartFamilyManagerImpl manager) {
		super();
		this.manager = manager;
	}
}
