/*
 * Gson TypeToken subclass capturing BaseResult<BindDeviceResult>, so SoftApBindDeviceTask can hand
 * the full parameterized type to its response handler.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.BindDeviceResult;

final class SoftApBindResultType extends TypeToken<BaseResult<BindDeviceResult>>
{

    final SoftApBindDeviceTask task;

    SoftApBindResultType(SoftApBindDeviceTask paramSoftAPBindDeviceTask)
    {
        super();
        task = paramSoftAPBindDeviceTask;
    }
}
