/*
 * Gson type token for the raw BaseResult type, created with a ResetMobilePasswordTask2. getType()
 * supplies the target type for parsing responses.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

final class ResultTypeTokenForOwner
    extends TypeToken<BaseResult>
{

    ResultTypeTokenForOwner(ResetMobilePasswordTask2 resetmobilepasswordtask2)
    {
        super();
        owner = resetmobilepasswordtask2;
    }

    final ResetMobilePasswordTask2 owner;
}
