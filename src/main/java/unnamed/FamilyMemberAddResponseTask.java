/*
 * Answers a family invitation on a background thread and reports the outcome to a listener. It
 * always posts the accept-or-decline answer first. When accepted, it then posts three follow-up
 * requests in order: the family search, the family's appliance list and its member list. Every
 * handler writes only failures into the shared error field, so the reply bodies are discarded. The
 * last failure recorded is what the listener receives.
 */
package unnamed;

import android.os.AsyncTask;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.SyncClient;
import com.branoro.msmartsdk.common.net.http.models.ApplianceListGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeGroup;
import com.branoro.msmartsdk.common.net.http.models.HomeMemberGetResult;
import com.branoro.msmartsdk.common.net.http.models.HomeNumberSearch;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

public final class FamilyMemberAddResponseTask extends AsyncTask<Void, Void, MSmartError> {

    final MSmartFamilyManagerImpl manager;
    final String familyId;
    final boolean accepted;
    final MSmartListener listener;
    /**
     * Written by the answer handler and by the anonymous handlers below. Each later failure
     * overwrites an earlier one, so with two failures the listener gets the second.
     */
    MSmartError error = null;

    public FamilyMemberAddResponseTask(MSmartFamilyManagerImpl manager, String familyId, boolean accepted, MSmartListener listener) {
        this.manager = manager;
        this.familyId = familyId;
        this.accepted = accepted;
        this.listener = listener;
    }

    private MSmartError respondFamilyInvite() {
        MSmartError retError = null;
        try {
            // Sent whatever accepted is. familyId and accepted go into the request built by the
            // family request object.
            SyncClient.post(Urls.command_homegroup_member_add_response, MSmartFamilyManagerImpl.getFamilyRequest(manager).familyMemberAddResponse(familyId, accepted), new FamilyMemberAddResponseHandler(this, new FamilyMemberAddResponseType(this).getType()));
            if (accepted) {
                // The anonymous handler is an inner class, so the error it assigns is this task's
                // field. Its onSuccess discards the search result.
                SyncClient.post(Urls.command_homegroup_id_search,
                                MSmartFamilyManagerImpl.getFamilyRequest(manager).searchFamilyByFamilyId(familyId),
                                new BaseJsonHttpResponseHandler<HomeGroup<HomeNumberSearch>>(new FamilySearchType(this).getType()) {

                                    @Override
                                    public void onSuccess(String s, BaseResult<HomeGroup<HomeNumberSearch>> baseResult) {
                                    }

                                    @Override
                                    public void onFailure(MSmartError msmartError) {
                                        error = msmartError;
                                    }
                                },
                                error);
            }
            // The appliance list is requested through the manager's device request object, keyed
            // by familyId.
            if (accepted) {// 获取设备列表
                SyncClient.post(Urls.command_appliance_list_get,
                                MSmartFamilyManagerImpl.getDeviceRequest(manager).getApplianceListByHomeId(familyId),
                                new BaseJsonHttpResponseHandler<ApplianceListGetResult>(new TypeToken<BaseResult<ApplianceListGetResult>>() {
                                }.getType()) {

                                    @Override
                                    public void onSuccess(String s, BaseResult<ApplianceListGetResult> baseResult) {
                                    }

                                    @Override
                                    public void onFailure(MSmartError msmartError) {
                                        error = msmartError;
                                    }
                                },
                                error);
            }
            // Last of the follow-up requests. A failure here overwrites any earlier error.
            if (accepted) {// 获取成员列表
                SyncClient.post(Urls.command_get_homegroup_member,
                                MSmartFamilyManagerImpl.getFamilyRequest(manager).getFamilyMemberList(familyId),
                                new BaseJsonHttpResponseHandler<HomeMemberGetResult>(new TypeToken<BaseResult<HomeMemberGetResult>>() {
                                }.getType()) {

                                    @Override
                                    public void onSuccess(String s, BaseResult<HomeMemberGetResult> baseResult) {
                                    }

                                    @Override
                                    public void onFailure(MSmartError msmartError) {
                                        error = msmartError;
                                    }
                                },
                                error);
            }
            // With accepted false, only the answer request can have set this. Null means success.
            retError = error;
        } catch (MSmartError e) {
            retError = e;
        }
        return retError;
    }

    @Override
    protected MSmartError doInBackground(Void... voids) {
        return respondFamilyInvite();
    }

    @Override
    protected void onPostExecute(MSmartError result) {
        super.onPostExecute(result);
        // A null result calls onComplete; otherwise the error's code and message go to onError.
        if (result == null) {
            listener.onComplete();
        } else {
            listener.onError(result.getErrorCode(), result.getErrorMsg());
        }
    }

}
