/*
 * A Gson type token for the raw BaseResult envelope, used by UpdateSessionHandler; the task
 * reference does not affect getType().
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

final class UpdateSessionTypeToken2 extends TypeToken<BaseResult> {
    
    final UpdateSessionTask task;
    
    UpdateSessionTypeToken2(UpdateSessionTask task) {
        super();
        this.task = task;
    }
}
