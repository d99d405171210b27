/*
 * Handles the reply to the join request by setting fields on JoinFamilyTask, and joinFamily
 * decides its next steps from those fields.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

import java.lang.reflect.Type;

final class JoinFamilySendHandler extends BaseJsonHttpResponseHandler<Void> {
    final JoinFamilyTask joinTask;

    JoinFamilySendHandler(JoinFamilyTask joinFamilyTask, Type type) {
        super(type);
        this.joinTask = joinFamilyTask;
    }

    @Override
    public final void onFailure(MSmartError mSmartError) {
        // Error code 3301 is not stored as an error. It only sets alreadyMember, which lets
        // joinFamily go on to fetch the family data.
        if (mSmartError.getErrorCode() == 3301) {
            this.joinTask.alreadyMember = true;
        } else {
            this.joinTask.error = mSmartError;
        }
    }

    @Override
    public final void onSuccess(String str, BaseResult<Void> baseResult) {
    }
}
