/*
 * Builds a family's member list for a list listener by appending user maps to a list supplied by
 * the caller, then passing that same list to onComplete. On success, each returned member's user
 * record is updated in the local user database and mapped with its parent flag. On failure, the
 * members are rebuilt from the local family and user databases instead.
 */
package unnamed;

import com.branoro.msmartsdk.common.datas.DataFamilyUser;
import com.branoro.msmartsdk.common.datas.DataUser;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeMemberGetResult;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListListener;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;

public final class FamilyMemberListHandler
  extends BaseJsonHttpResponseHandler<HomeMemberGetResult>
{
  /**
   * Caller-owned list that both callbacks append to. Entries already in it are kept and delivered
   * along with the new ones.
   */
  final List list;
  final MSmartFamilyManagerImpl familyManager;
  final MSmartListListener listener;
  final String familyId;
  
  public FamilyMemberListHandler(MSmartFamilyManagerImpl paramMSmartFamilyManagerImpl, Type paramType, List paramList, MSmartListListener paramMSmartListListener, String paramString)
  {
    super(paramType);
    this.familyManager = paramMSmartFamilyManagerImpl;
    this.list = paramList;
    this.listener = paramMSmartListListener;
    this.familyId = paramString;
  }
  
  @Override
  public final void onFailure(MSmartError paramMSmartError)
  {
    // Fallback: family-user rows supply each user id and parent flag, and each user's details come
    // from a separate user database lookup.
    List localFamilyUsers = MSmartFamilyManagerImpl.getFamilyDB().queryAllFamilyUsersByFamilyId(Long.valueOf(this.familyId));
    Iterator localIterator = localFamilyUsers.iterator();
    while (localIterator.hasNext())
    {
      DataFamilyUser localDataFamilyUser = (DataFamilyUser)localIterator.next();
      DataUser localDataUser = MSmartFamilyManagerImpl.getUserDB().queryUserByUserId(localDataFamilyUser.getUserId());
      this.list.add(Util.convertDataUserToMap(localDataUser, localDataFamilyUser.isParent()));
    }
    this.listener.onComplete(this.list);
  }
  
  @Override
  public final void onSuccess(String paramString, BaseResult<HomeMemberGetResult> paramBaseResult)
  {
    Iterator localIterator = paramBaseResult.getResult().getList().iterator();
    while (localIterator.hasNext())
    {
      HomeMemberGetResult.Container localContainer = (HomeMemberGetResult.Container)localIterator.next();
      // The local user record is refreshed before mapping, keeping the user details that the
      // failure fallback reads current.
      MSmartFamilyManagerImpl.getUserDB().updateUser(localContainer.getUser());
      this.list.add(Util.convertDataUserToMap(new DataUser(localContainer.getUser()), localContainer.isParent()));
    }
    this.listener.onComplete(this.list);
  }
}
