/*
 * Joins a user, found by account, to an existing family on a background thread and reports the
 * outcome to an MSmartListener. joinFamily posts three requests in order through SyncClient: a
 * user lookup by account, the membership join, then a family search by id. The helper handlers
 * write userId, userInfoResult and error back into this task's fields, which the later steps read.
 * The resulting error, or null, reaches onPostExecute, which calls onComplete or onError.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.http.SyncClient;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.UserInfoGetResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

/**
 * 加入已有家庭
 */
public final class JoinFamilyTask2 extends AsyncTask<Void, Void, MSmartError>
{
  final MSmartFamilyManagerImpl familyManager;
  final String account;
  final String familyId;
  final boolean saveLocally;
  final MSmartListener listener;
  /**
   * Written by any of the three handlers on failure, so a later failure overwrites an earlier one.
   * Null at the end means success.
   */
  MSmartError error = null;
  /**
   * Set only by UserInfoResponseHandler on success. Both the join request and
   * FamilySearchIdHandler's local save depend on it.
   */
  String userId = null;
  BaseResult<UserInfoGetResult> userInfoResult = new BaseResult();
  
  public JoinFamilyTask2(MSmartFamilyManagerImpl paramMSmartFamilyManagerImpl, String paramString1, String paramString2, boolean paramBoolean, MSmartListener paramMSmartListener)
  {
    this.familyManager = paramMSmartFamilyManagerImpl;
    this.account = paramString1;
    this.familyId = paramString2;
    this.saveLocally = paramBoolean;
    this.listener = paramMSmartListener;
  }
  
  private MSmartError joinFamily()
  {
    try
    {
      SyncClient.post(Urls.command_get_userinfo_by_account, MSmartFamilyManagerImpl.getUserRequest(this.familyManager).searchUserByAccount(this.account), new UserInfoResponseHandler(this, new UserInfoResultType(this).getType()));
      // If the lookup failed, UserInfoResponseHandler left userId null, so this returns error 7001
      // instead of the lookup error the handler stored.
      if (TextUtils.isEmpty(this.userId))
      {
        LogUtils.e("MSmartFamilyManagerImpl", "join family response failed : params is invalid");
        return new MSmartError(7001, Code.getCodeMessage(7001));
      }
      SyncClient.post(Urls.command_homegroup_member_join_response, MSmartFamilyManagerImpl.getFamilyRequest(this.familyManager).familyMemberJoinResponse(this.familyId, this.userId, this.saveLocally), new JoinResponseHandler(this, new BaseResultType2(this).getType()), this.error);
      // Posted even if the join handler stored an error, since nothing checks error in between.
      // That join error is still returned unless this search fails too and replaces it.
      SyncClient.post(Urls.command_homegroup_id_search, MSmartFamilyManagerImpl.getFamilyRequest(this.familyManager).searchFamilyByFamilyId(this.familyId), new FamilySearchIdHandler(this, new HomeGroupSearchType(this).getType()), this.error);
    }
    catch (MSmartError localMSmartError)
    {
      // An MSmartError thrown by any post ends the sequence at once, and the remaining requests
      // are not sent.
      return localMSmartError;
    }
    return this.error;
  }
  
  protected final MSmartError doInBackground(Void[] paramArrayOfVoid)
  {
    return joinFamily();
  }
  
  @Override
  protected final void onPostExecute(MSmartError paramMSmartError)
  {
    super.onPostExecute(paramMSmartError);
    // onPostExecute runs on the main thread, so the listener is called there.
    if (paramMSmartError == null)
    {
      this.listener.onComplete();
      return;
    }
    this.listener.onError(paramMSmartError.getErrorCode(), paramMSmartError.getErrorMsg());
  }
}
