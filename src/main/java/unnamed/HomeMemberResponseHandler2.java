/*
 * Handles the home-member-list reply while an invitation response is processed. For each member
 * returned it stores the user record, then a family-user link that ties that user to the task's
 * familyId with the member's role. Failures are logged and stored on the task's error field.
 * Nothing is rolled back if a later insert throws, so members handled earlier stay stored.
 */
package unnamed;

import com.branoro.msmartsdk.common.content.FamilyUser;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeMemberGetResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;

import java.lang.reflect.Type;

/**
 * 获取某个家庭下所有成员的回调类
 */
final class HomeMemberResponseHandler2 extends BaseJsonHttpResponseHandler<HomeMemberGetResult> {
	final FamilyMemberAddResponseTask context;

	HomeMemberResponseHandler2(FamilyMemberAddResponseTask task, Type type) {
		super(type);
		context = task;
	}

	@Override
	public final void onFailure(MSmartError e) {
		LogUtils.e("MSmartFamilyManagerImpl", "invite family response failed: : getHomeMemberList failed, errorCode =  " + e.getErrorCode()
				+ ", errorMsg =" + e.getErrorMsg());

		context.error = e;
	}

	@Override
	public final void onSuccess(String s, BaseResult<HomeMemberGetResult> baseResult) {
		for (HomeMemberGetResult.Container tmp : baseResult.getResult().getList()) {
			// 插入成员数据库
			MSmartFamilyManagerImpl.getUserDB().insertUser(tmp.getUser());
			// 插入成员-家庭关系数据库
			FamilyUser familyUser = new FamilyUser();
			// familyId is held as a string and parsed on every pass. For example, "1024" becomes
			// 1024L. A non-numeric id throws NumberFormatException after insertUser has run for
			// that member but before the link is stored.
			familyUser.setFamily_id(Long.parseLong(context.familyId));
			familyUser.setUser_id(tmp.getUser().getUser_id());
			familyUser.setRole_id(tmp.getRoleId());
			// Every link written here has is_default_family set to false, whatever the server
			// returns.
			familyUser.setIs_default_family(false);

			MSmartFamilyManagerImpl.getFamilyUserDB().insertFamilyUser(familyUser);
		}
	}
}
