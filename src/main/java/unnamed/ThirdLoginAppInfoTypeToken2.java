/*
 * A Gson type token capturing BaseResult<ThirdLoginAppInfoResult> for ThirdLoginAppInfoHandler2;
 * the task field does not affect getType().
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.ThirdLoginAppInfoResult;

final class ThirdLoginAppInfoTypeToken2 extends TypeToken<BaseResult<ThirdLoginAppInfoResult>> {
    
    final ThirdLoginAppInfoTask3 task;
    
    ThirdLoginAppInfoTypeToken2(ThirdLoginAppInfoTask3 task) {
        super();
        this.task = task;
    }
}
