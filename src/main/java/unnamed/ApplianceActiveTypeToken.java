/*
 * Captures the same BaseResult<ApplianceActiveResult> type as a Gson TypeToken; subclassing keeps
 * the generic argument available at runtime.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.ApplianceActiveResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

public final class ApplianceActiveTypeToken extends TypeToken<BaseResult<ApplianceActiveResult>> {
}
