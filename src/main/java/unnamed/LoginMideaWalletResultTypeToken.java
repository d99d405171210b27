/*
 * Captures the wallet login response type, a BaseResult wrapping the login result class, as a
 * runtime Type by subclassing Gson's TypeToken. This preserves the generic argument despite
 * erasure.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.GetLoginMideaWalletResult;
import com.branoro.msmartsdk.middleware.server.family.MSmartFamilyServerManagerImpl;

public final class LoginMideaWalletResultTypeToken extends TypeToken<BaseResult<GetLoginMideaWalletResult>> {

    final MSmartFamilyServerManagerImpl serverManager;

    public LoginMideaWalletResultTypeToken(MSmartFamilyServerManagerImpl arg) {
        serverManager = arg;
    }
}
