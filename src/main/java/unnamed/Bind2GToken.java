/*
 * Gson TypeToken whose getType() yields BaseResult of Appliance2GBind, the type Bind2GTask passes
 * to Bind2GResponseHandler.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.Appliance2GBind;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

final class Bind2GToken extends TypeToken<BaseResult<Appliance2GBind>> {
  final Bind2GTask task;

  Bind2GToken(final Bind2GTask task) {
    super();
    this.task = task;
  }
}
