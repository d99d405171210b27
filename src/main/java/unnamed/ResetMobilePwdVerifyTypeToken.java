/*
 * Gson type token giving BaseResult<ResetMobilePwdVerify>, used to parse the verify response in a
 * mobile password reset; it keeps its owning task.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.ResetMobilePwdVerify;

final class ResetMobilePwdVerifyTypeToken extends TypeToken<BaseResult<ResetMobilePwdVerify>> {

    final ResetMobilePasswordTask2 owner;

    ResetMobilePwdVerifyTypeToken(ResetMobilePasswordTask2 owner) {
        super();
        this.owner = owner;
    }
}
