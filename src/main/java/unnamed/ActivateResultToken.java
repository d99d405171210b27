/*
 * Gson TypeToken whose getType() yields BaseResult of ApplianceActiveResult, the type
 * ActivateByQrCodeTask passes to ActivateResponseHandler.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.ApplianceActiveResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

final class ActivateResultToken extends TypeToken<BaseResult<ApplianceActiveResult>> {
  final ActivateByQrCodeTask task;

  ActivateResultToken(final ActivateByQrCodeTask task) {
    super();
    this.task = task;
  }
}
