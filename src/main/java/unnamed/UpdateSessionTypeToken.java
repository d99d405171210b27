/*
 * A Gson TypeToken over the raw BaseResult type, so getType() yields BaseResult with no type
 * argument.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

final class UpdateSessionTypeToken extends TypeToken<BaseResult> {
    final UpdateUserSessionTask task;

    UpdateSessionTypeToken(UpdateUserSessionTask task) {
        super();
        this.task = task;
    }
}
