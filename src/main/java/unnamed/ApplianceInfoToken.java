/*
 * Gson TypeToken whose getType() yields BaseResult of ApplianceInfoGetResult, the type
 * ActivateByQrCodeTask passes to ApplianceInfoHandler.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.ApplianceInfoGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

final class ApplianceInfoToken extends TypeToken<BaseResult<ApplianceInfoGetResult>> {
  final ActivateByQrCodeTask task;

  ApplianceInfoToken(final ActivateByQrCodeTask task) {
    super();
    this.task = task;
  }
}
