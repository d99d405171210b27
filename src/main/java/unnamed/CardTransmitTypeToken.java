/*
 * Gson TypeToken subclass whose getType() yields BaseResult<AppToBaseDataTransmitResult>, the body
 * type CardTransmitResponseHandler parses; it also keeps a CommandParams reference.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.AppToBaseDataTransmitResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.plugin.MyCardFragment;

/**
 * 获取双向透传数据类型令牌类标记
 */
public final class CardTransmitTypeToken extends TypeToken<BaseResult<AppToBaseDataTransmitResult>> {
	final MyCardFragment.CommandParams callback;

	public CardTransmitTypeToken(MyCardFragment.CommandParams callback) {
		super();
		this.callback = callback;
	}
}
