/*
 * Implements the family API by checking arguments, then either posting a request through
 * AsyncClient with a response handler or starting a task object, passing this manager and the
 * listener on so results reach the caller asynchronously. Each checked method reports its own
 * error code through listener.onError when a required argument is empty or invalid, and then sends
 * nothing. The static helpers hand the private request builders, context, stored user and family
 * ids, transport start and stop, and the database accessors to code outside the class. The
 * constructor needs MSmartSDK to already hold an application context.
 */
package com.branoro.msmartsdk.middleware.family;

import android.content.Context;
import android.text.TextUtils;

import com.branoro.msmartsdk.common.content.manager.DBManager;
import com.branoro.msmartsdk.common.content.manager.IDeviceDB;
import com.branoro.msmartsdk.common.content.manager.IFamilyDB;
import com.branoro.msmartsdk.common.content.manager.IFamilyUserDB;
import com.branoro.msmartsdk.common.content.manager.IUserDB;
import com.branoro.msmartsdk.common.datas.DataFamily;
import com.branoro.msmartsdk.common.datas.DataUser;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.interfaces.IRelease;
import com.branoro.msmartsdk.common.net.http.AsyncClient;
import com.branoro.msmartsdk.common.net.http.DeviceRequest;
import com.branoro.msmartsdk.common.net.http.FamilyRequest;
import com.branoro.msmartsdk.common.net.http.UserRequest;
import com.branoro.msmartsdk.common.utils.Const;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.RegularManager;
import com.branoro.msmartsdk.common.utils.SharedPreferencesUtils;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.middleware.proxy.MSmartTransportManagerProxy;
import com.loopj.android.http.RequestParams;
import com.branoro.msmartsdk.openapi.MSmartListListener;
import com.branoro.msmartsdk.openapi.MSmartListener;
import com.branoro.msmartsdk.openapi.MSmartMapListener;
import com.branoro.msmartsdk.openapi.MSmartSDK;
import com.branoro.msmartsdk.openapi.family.MSmartFamilyManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.JoinFamilyTask;
import unnamed.LoadFamilyTask;
import unnamed.FamilyListTypeToken;
import unnamed.FamilyByIdHandler;
import unnamed.ModifyFamilyTask;
import unnamed.VoidResultTypeToken;
import unnamed.SetDefaultFamilyHandler;
import unnamed.FamilyListRefreshTypeToken;
import unnamed.FamilyListHandler;
import unnamed.LocalFamilyListTask;
import unnamed.FamilyMemberTypeToken;
import unnamed.JoinFamilyTask2;
import unnamed.FamilyMemberListHandler;
import unnamed.FamilyIdSearchType;
import unnamed.FamilyIdSearchHandler;
import unnamed.FamilyNumberSearchType;
import unnamed.FamilyNumberSearchHandler;
import unnamed.FamilyNameSearchType;
import unnamed.FamilyNameSearchHandler;
import unnamed.ApplianceListType;
import unnamed.FamilyDeviceListHandler;
import unnamed.FamilyDeviceListTask;
import unnamed.QuitFamilyTask;
import unnamed.DeleteFamilyTask;
import unnamed.InviteMemberTask;
import unnamed.FamilyMemberAddResponseTask;
import unnamed.MemberDeleteTask;
import unnamed.AddHomeTypeToken;
import unnamed.AddHomeResponseHandler;

/**
 * <p>
 * 功能-家庭管理<br>
 *         <p/>
 */
public class MSmartFamilyManagerImpl implements IRelease, MSmartFamilyManager {
    private static final String TAG = "MSmartFamilyManagerImpl";

    /**
     * Application context from MSmartSDK; the constructor throws when it is null, so it is never
     * null on a built instance.
     */
    private Context context;

    /**
     * Request builders created once in the constructor and shared by every call and by the static
     * getters.
     */
    private DeviceRequest deviceRequest;
    private FamilyRequest familyRequest;
    private UserRequest userRequest;

    /**
     * Used for the transport manager and, in getCurrentFamilyId, for a fresh app context lookup.
     */
    private MSmartSDK sdk;

    /**
     * An instance field that starts false on every new object, so the constructor body always
     * runs; release sets it back to false but touches nothing else.
     */
    private boolean initialized = false;
    private final int requestCode = 3201;

    /**
     * Throws NullPointerException when MSmartSDK has no app context yet, so MSmartSDK must be set
     * up before this manager is created.
     */
    public MSmartFamilyManagerImpl() {
        if (!initialized) {
            sdk = MSmartSDK.getInstance();

            context = MSmartSDK.getInstance().getAppContext();
            if (context == null) {
                throw new NullPointerException(("MSmartSDK is not initialized!"));
            }

            familyRequest = new FamilyRequest();
            deviceRequest = new DeviceRequest();
            userRequest = new UserRequest();

            initialized = true;
            LogUtils.i(TAG, "MSmartFamilyManagerImpl initialize success");
        }
    }


    /**
     * Only familyName is required (error 7007). Optional fields are copied into the DataFamily
     * only when non-empty, and the request reads them back through its getters, so an empty
     * description, address or coordinate is sent as whatever DataFamily holds by default. The same
     * family object, marked as parent, goes to AddHomeResponseHandler with the listener.
     */
    @Override
    public void createFamily(String familyName, String description, String address, String coordinate, MSmartMapListener listener) {
        if (TextUtils.isEmpty(familyName)) {
            LogUtils.e(TAG, "create family failed: params is invalid");
            listener.onError(7007, Code.getCodeMessage(7007));
            return;
        }

        DataFamily family = new DataFamily();
        family.setFamilyName(familyName);
        family.setIsParent(true);

        if (!TextUtils.isEmpty(description)) {
            family.setDescription(description);
        }
        if (!TextUtils.isEmpty(address)) {
            family.setAddress(address);
        }
        if (!TextUtils.isEmpty(coordinate)) {
            family.setCoordinate(coordinate);
        }

        final RequestParams postAddFamily = familyRequest.addFamily(familyName,
                family.getDescription(), family.getAddress(), family.getCoordinate());
        final Type typeAddFamily = new AddHomeTypeToken(this).getType();

        AsyncClient.post(Urls.command_add_homegroup, postAddFamily, new AddHomeResponseHandler(this, typeAddFamily, family, listener));
    }

    /**
     * 7003 on an empty id; the delete itself runs in DeleteFamilyTask.
     */
    @Override
    public void deleteFamily(String familyId, MSmartListener listener) {
        if (TextUtils.isEmpty(familyId)) {
            LogUtils.e(TAG, "delete family failed: params is invalid");
            listener.onError(7003, Code.getCodeMessage(7003));
            return;
        }
        new DeleteFamilyTask(this, familyId, listener).execute();
    }

    /**
     * Both ids are required (7006); the task receives userId before familyId, the reverse of this
     * method's parameter order.
     */
    @Override
    public void deleteFamilyMember(String familyId, String userId, MSmartListener listener) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(familyId)) {
            LogUtils.e(TAG, "delete family member failed: params is invalid");
            listener.onError(7006, Code.getCodeMessage(7006));
            return;
        }
        new MemberDeleteTask(this, userId, familyId, listener).execute();
    }


    /**
     * Fetches the family's appliance list from the server; the local variant below reads through
     * FamilyDeviceListTask instead, and both answer 7015 for an empty id.
     */
    @Override
    public void getDeviceListByFamilyId(String familyId, MSmartListListener listener) {
        if (TextUtils.isEmpty(familyId)) {
            LogUtils.e(TAG, "get family deviceList by family id failed: params is invalid");
            listener.onError(7015, Code.getCodeMessage(7015));
            return;
        }

        final RequestParams post = deviceRequest.getApplianceListByHomeId(familyId);
        final Type type = new ApplianceListType(this).getType();

        AsyncClient.post(Urls.command_appliance_list_get, post, new FamilyDeviceListHandler(this, type, familyId, listener));
    }

    @Override
    public void getDeviceListByFamilyIdFromLocal(String familyId, MSmartListListener listener) {
        if (TextUtils.isEmpty(familyId)) {
            LogUtils.e(TAG, "get family deviceList by family id from local failed: params is invalid");
            listener.onError(7015, Code.getCodeMessage(7015));
            return;
        }
        new FamilyDeviceListTask(this, familyId, listener).execute();
    }



    /**
     * Requests the current user's whole family list, not a single family; familyId is handed to
     * FamilyByIdHandler along with the listener.
     */
    @Override
    public void getFamilyByFamilyIdFromCurrentUser(String familyId, MSmartMapListener listener) {
        if (TextUtils.isEmpty(familyId)) {
            LogUtils.e(TAG, "get family by familyId failed: params is invalid");
            listener.onError(7015, Code.getCodeMessage(7015));
            return;
        }

        final RequestParams post = familyRequest.getFamilyList();
        final Type type = new FamilyListTypeToken(this).getType();

        AsyncClient.post(Urls.command_get_homegroup_list, post, new FamilyByIdHandler(this, type, familyId, listener));
    }

    /**
     * Has no arguments to check; each call gives the handler a new, empty list together with the
     * listener.
     */
    @Override
    public void getFamilyList(MSmartListListener listener) {
        final ArrayList<DataFamily> familyList = new ArrayList<>();

        final RequestParams postGetFamilyList = familyRequest.getFamilyList();
        final Type typeFamilyList = new FamilyListRefreshTypeToken(this).getType();

        AsyncClient.post(Urls.command_get_homegroup_list, postGetFamilyList, new FamilyListHandler(this, typeFamilyList, familyList, listener));
    }

    /**
     * No argument check; LocalFamilyListTask does the read.
     */
    @Override
    public void getFamilyListFromLocal(MSmartListListener listener) {
        new LocalFamilyListTask(this, listener).execute();
    }

    /**
     * 7020 on an empty id; the handler gets a new raw list, the listener and the familyId.
     */
    @Override
    public void getFamilyMemberList(String familyId, MSmartListListener listener) {
        if (TextUtils.isEmpty(familyId)) {
            LogUtils.e(TAG, "get family member list failed: params is invalid");
            listener.onError(7020, Code.getCodeMessage(7020));
            return;
        }
        final ArrayList dataFamilyMembers = new ArrayList<>();

        final RequestParams postFamilyMember = familyRequest.getFamilyMemberList(familyId);
        final Type typeFamilyMember = new FamilyMemberTypeToken(this).getType();

        AsyncClient.post(Urls.command_get_homegroup_member, postFamilyMember, new FamilyMemberListHandler(this, typeFamilyMember, dataFamilyMembers, listener, familyId));
    }

    /**
     * Fails with 7004 when familyId is empty or when accounts passes neither RegularManager's mail
     * check nor its mobile-number check; one valid form is enough. For example, a well-formed mail
     * address passes even though it is not a mobile number.
     */
    @Override
    public void inviteFamilyMember(String familyId, String accounts, MSmartListener listener) {
        if (TextUtils.isEmpty(familyId) || (!RegularManager.checkMailRegular(accounts) && !RegularManager.checkMobileNumber(accounts))) {
            LogUtils.e(TAG, "invite family failed: params is invalid");
            listener.onError(7004, Code.getCodeMessage(7004));
            return;
        }
        new InviteMemberTask(this, familyId, accounts, listener).execute();
    }

    /**
     * 7005 on an empty id; isAccept is passed through unchanged to the task.
     */
    @Override
    public void inviteFamilyMemberResponse(String familyId, boolean isAccept, MSmartListener listener) {
        if (TextUtils.isEmpty(familyId)) {
            LogUtils.e(TAG, "invite family response failed: params is invalid");
            listener.onError(7005, Code.getCodeMessage(7005));
            return;
        }
        new FamilyMemberAddResponseTask(this, familyId, isAccept, listener).execute();
    }


    /**
     * Here onError is called before the log line, the reverse of the other checks; the result is
     * the same, 7000 and no task.
     */
    @Override
    public void joinFamily(String familyNumber, MSmartListener listener) {
        if (TextUtils.isEmpty(familyNumber)) {
            listener.onError(7000, Code.getCodeMessage(7000));
            LogUtils.e(TAG, "join family failed : params is invalid");
            return;
        }

        new JoinFamilyTask(this, familyNumber, listener).execute();
    }

    /**
     * Both familyNumber and extra must be non-empty (7001); the task takes extra first, then
     * familyNumber and isAccept.
     */
    @Override
    public void joinFamilyResponse(boolean isAccept, String familyNumber, String extra, MSmartListener listener) {
        if (TextUtils.isEmpty(familyNumber) || TextUtils.isEmpty(extra)) {
            listener.onError(7001, Code.getCodeMessage(7001));
            LogUtils.e(TAG, "join family response failed : params is invalid");
            return;
        }

        new JoinFamilyTask2(this, extra, familyNumber, isAccept, listener).execute();
    }

    /**
     * familyId and familyName are required (7010); address is not checked and is passed on as
     * given, even if empty or null.
     */
    @Override
    public void modifyFamilyInfo(String familyId, String familyName, String address, MSmartMapListener listener) {
        if (TextUtils.isEmpty(familyId) || TextUtils.isEmpty(familyName)) {
            LogUtils.e(TAG, "modify family name failed: params is invalid");
            listener.onError(7010, Code.getCodeMessage(7010));
            return;
        }
        new ModifyFamilyTask(this, familyId, familyName, address, listener).execute();
    }

    /**
     * 7002 on an empty id; QuitFamilyTask does the work.
     */
    @Override
    public void quitFamily(String familyId, MSmartListener listener) {
        if (TextUtils.isEmpty(familyId)) {
            LogUtils.e(TAG, "quit family failed: params is invalid");
            listener.onError(7002, Code.getCodeMessage(7002));
            return;
        }

        new QuitFamilyTask(this, familyId, listener).execute();
    }

    /**
     * Only clears the initialized flag; the context, request builders and SDK reference stay set,
     * and no method checks the flag, so calls made after release still go ahead.
     */
    @Override
    public void release() {
        initialized = false;
        LogUtils.i(TAG, "release success");
    }


    /**
     * Error code 7015 is shared by the id, number and name searches, both device list lookups and
     * getFamilyByFamilyIdFromCurrentUser, so the code alone does not tell which call failed.
     */
    @Override
    public void searchFamilyByFamilyId(String familyId, MSmartMapListener listener) {
        if (TextUtils.isEmpty(familyId)) {
            LogUtils.e(TAG, "search family by family id failed: params is invalid");
            listener.onError(7015, Code.getCodeMessage(7015));
            return;
        }

        final RequestParams post = familyRequest.searchFamilyByFamilyId(familyId);
        final Type type = new FamilyIdSearchType(this).getType();

        AsyncClient.post(Urls.command_homegroup_id_search, post, new FamilyIdSearchHandler(this, type, listener));
    }

    public void searchFamilyByFamilyName(String familyName, MSmartListListener listener) {
        if (TextUtils.isEmpty(familyName)) {
            LogUtils.e(TAG, "search family by family name failed: params is invalid");
            listener.onError(7015, Code.getCodeMessage(7015));
            return;
        }

        final RequestParams post = familyRequest.searchFamilyByFamilyName(familyName);
        final Type type = new FamilyNameSearchType(this).getType();

        AsyncClient.post(Urls.command_homegroup_name_search, post, new FamilyNameSearchHandler(this, type, listener));

    }

    @Override
    public void searchFamilyByFamilyNumber(String familyNumber, MSmartMapListener listener) {
        if (TextUtils.isEmpty(familyNumber)) {
            LogUtils.e(TAG, "search family by family number failed: params is invalid");
            listener.onError(7015, Code.getCodeMessage(7015));
            return;
        }

        final RequestParams post = familyRequest.searchFamilyByFamilyNumber(familyNumber);
        final Type type = new FamilyNumberSearchType(this).getType();

        AsyncClient.post(Urls.command_homegroup_number_search, post, new FamilyNumberSearchHandler(this, type, listener));
    }

    /**
     * 7014 on an empty id; the handler receives familyId along with the listener.
     */
    @Override
    public void setDefaultFamily(String familyId, MSmartMapListener listener) {
        if (TextUtils.isEmpty(familyId)) {
            LogUtils.e(TAG, "set default family failed: params is invalid");
            listener.onError(7014, Code.getCodeMessage(7014));
            return;
        }

        final RequestParams postSetDefaultFamily = familyRequest.setDefaultFamily(familyId);
        final Type typeSetDefaultFamily = new VoidResultTypeToken(this).getType();

        AsyncClient.post(Urls.command_set_default_homegroup, postSetDefaultFamily, new SetDefaultFamilyHandler(this, typeSetDefaultFamily, familyId, listener));
    }


    /**
     * 7021 on an empty id; the switch is done by LoadFamilyTask.
     */
    @Override
    public void switchCurrentFamily(String familyId, MSmartMapListener listener) {
        if (TextUtils.isEmpty(familyId)) {
            LogUtils.e(TAG, "switch family failed: params is invalid");
            listener.onError(7021, Code.getCodeMessage(7021));
            return;
        }
        new LoadFamilyTask(this, familyId, listener).execute();
    }


    /**
     * Static accessors that take the manager as a parameter and hand its private fields to code
     * outside the class.
     */
    public static Context getContext(MSmartFamilyManagerImpl impl) {
        return impl.context;
    }

    public static FamilyRequest getFamilyRequest(MSmartFamilyManagerImpl impl) {
        return impl.familyRequest;
    }

    public static DeviceRequest getDeviceRequest(MSmartFamilyManagerImpl impl) {
        return impl.deviceRequest;
    }

    public static UserRequest getUserRequest(MSmartFamilyManagerImpl impl) {
        return impl.userRequest;
    }

    /**
     * Reads the stored user id, falling back to DataUser.INVALID_USER_ID; the cast requires the
     * stored value to be a Long.
     */
    private Long loadUserId() {
        return (Long) SharedPreferencesUtils.getParam(context, Const.SP_KEY_USER_ID, DataUser.INVALID_USER_ID);
    }

    public static Long getUserId(MSmartFamilyManagerImpl impl) {
        return impl.loadUserId();
    }

    /**
     * Casts the SDK's transport manager to MSmartTransportManagerProxy, so any other
     * implementation fails here with ClassCastException; initTransport below relies on the same
     * cast.
     */
    public static void releaseTransport(MSmartFamilyManagerImpl impl) {
        ((MSmartTransportManagerProxy) impl.sdk.getTransportManager()).release();
    }

    /**
     * Looks the context up through sdk rather than the stored field, and falls back to
     * DataFamily.INVALID_FAMILY_ID when nothing is stored.
     */
    public static Long getCurrentFamilyId(MSmartFamilyManagerImpl impl) {
        return (Long) SharedPreferencesUtils.getParam(impl.sdk.getAppContext(), Const.SP_KEY_CURRENT_FAMILY_ID, DataFamily.INVALID_FAMILY_ID);
    }

    public static void initTransport(MSmartFamilyManagerImpl impl) {
        ((MSmartTransportManagerProxy) impl.sdk.getTransportManager()).initialize();
    }

    /**
     * Lists the families of the user id currently stored in preferences, which may be the
     * invalid-id fallback.
     */
    public static List queryAllFamilies(MSmartFamilyManagerImpl impl) {
        return DBManager.getInstance().getFamilyDB().queryAllFamilies(impl.loadUserId());
    }

    /**
     * The database accessors are static and need no manager; each call fetches from the DBManager
     * singleton.
     */
    public static IUserDB getUserDB() {
        return DBManager.getInstance().getUserDB();
    }

    public static IFamilyDB getFamilyDB() {
        return DBManager.getInstance().getFamilyDB();
    }

    public static IFamilyUserDB getFamilyUserDB() {
        return DBManager.getInstance().getFamilyUserDB();
    }

    public static IDeviceDB getDeviceDB() {
        return DBManager.getInstance().getDeviceDB();
    }
}
