/*
 * Gson type token for the raw BaseResult type, for responses that carry no typed payload. The
 * constructor only stores the manager reference.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.user.user.MSmartUserUserManagerImpl;

public final class UserManagerResultTypeToken
    extends TypeToken<BaseResult>
{

    public UserManagerResultTypeToken(MSmartUserUserManagerImpl msmartuserusermanagerimpl)
    {
        super();
        userManager = msmartuserusermanagerimpl;
    }

    final MSmartUserUserManagerImpl userManager;
}
