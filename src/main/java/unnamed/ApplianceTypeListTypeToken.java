/*
 * A Gson type token capturing BaseResult<ApplianceTypeListGetResult> for the appliance type list
 * handler; the stored runnable does not affect getType().
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.ApplianceTypeListGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

final class ApplianceTypeListTypeToken extends TypeToken<BaseResult<ApplianceTypeListGetResult>> {
    
    final ApplianceTypeListRunnable task;
    
    ApplianceTypeListTypeToken(ApplianceTypeListRunnable task) {
        super();
        this.task = task;
    }
}
