/*
 * Gson TypeToken subclass capturing BaseResult<AppToBaseDataTransmitResult>, so getType() returns
 * the full generic type for parsing transmit replies; it stores the DeviceAPI passed in.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.AppToBaseDataTransmitResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.plugin.DeviceAPI;

/**
 * 获取双向反馈数据的回调类型标记类
 */
public final class DataTransmitTypeToken extends TypeToken<BaseResult<AppToBaseDataTransmitResult>> {
	final DeviceAPI api;

	public DataTransmitTypeToken(DeviceAPI api) {
		super();
		this.api = api;
	}
}
