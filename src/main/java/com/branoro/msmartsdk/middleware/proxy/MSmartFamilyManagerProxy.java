/*
 * Forwards family operations to an implementation that initialize() loads by reflection and binds
 * through ProxyHandler, and that release() clears. These operations include creating, deleting,
 * joining and quitting families, inviting members, listing families, members and devices, and
 * searching or switching families. Between initialize() and release(), each public method first
 * checks its listener. It then either calls the bound manager with the same arguments or, when
 * nothing is bound, logs code 1001 and passes it to the listener's onError. Every method returns
 * void, so results reach the caller only through the listener.
 */
package com.branoro.msmartsdk.middleware.proxy;

import com.branoro.msmartsdk.BuildConfig;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.utils.HelperReflect;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.ProxyHandler;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.openapi.MSmartListListener;
import com.branoro.msmartsdk.openapi.MSmartListener;
import com.branoro.msmartsdk.openapi.MSmartMapListener;
import com.branoro.msmartsdk.openapi.family.MSmartFamilyManager;

public class MSmartFamilyManagerProxy implements MSmartFamilyManager{

    /**
     * Set only by initialize() and cleared by release(); while it is null, every forwarding method
     * sends code 1001 to its listener instead of calling through.
     */
    private MSmartFamilyManager familyManager;

    @Override
    public void createFamily(String familyName, String address, String remark, String loginSession, final MSmartMapListener callBack) {
        // The listener goes through Util.notNull before the bound manager is looked at, because
        // the unbound branch below needs a listener to report to.
        Util.notNull(callBack, "callBack should not be null!");
        if (familyManager == null) {
            // On the unbound path the same code and message are both logged under this class's tag
            // and passed to onError, so the caller still gets one callback for the request.
            LogUtils.e("MSmartFamilyManagerProxy", Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
        }else {
            // Name, address, remark and loginSession pass through untouched; the created family
            // reaches the caller only through callBack, from the bound implementation.
            familyManager.createFamily(familyName, address, remark, loginSession, callBack);
        }
    }

    @Override
    public void deleteFamily(String familyId, final MSmartListener listener) {
        Util.notNull(listener, "callBack should not be null!");
        if (familyManager == null) {
            LogUtils.e("MSmartFamilyManagerProxy", Code.getCodeMessage(1001));
            // deleteFamily takes a plain MSmartListener, yet the error path is identical, since
            // all three listener types used here accept onError with a code and a message.
            listener.onError(1001, Code.getCodeMessage(1001));
        }else {
            familyManager.deleteFamily(familyId, listener);
        }
    }

    @Override
    public void deleteFamilyMember(String familyId, String memberId, final MSmartListener listener) {
        Util.notNull(listener, "callBack should not be null!");
        if (familyManager == null) {
            LogUtils.e("MSmartFamilyManagerProxy", Code.getCodeMessage(1001));
            listener.onError(1001, Code.getCodeMessage(1001));
        }else {
            // Both ids are forwarded as given; the proxy does not check that memberId belongs to
            // familyId.
            familyManager.deleteFamilyMember(familyId, memberId, listener);
        }
    }

    @Override
    public void getDeviceListByFamilyId(String familyId, final MSmartListListener listener) {
        Util.notNull(listener, "callBack should not be null!");
        if (familyManager == null) {
            LogUtils.e("MSmartFamilyManagerProxy", Code.getCodeMessage(1001));
            listener.onError(1001, Code.getCodeMessage(1001));
        }else {
            // The device list is produced by the implementation and delivered through the list
            // listener; the proxy neither reads nor filters it.
            familyManager.getDeviceListByFamilyId(familyId, listener);
        }
    }

    @Override
    public void getDeviceListByFamilyIdFromLocal(String familyId, final MSmartListListener listener) {
        Util.notNull(listener, "callBack should not be null!");
        if (familyManager == null) {
            LogUtils.e("MSmartFamilyManagerProxy", Code.getCodeMessage(1001));
            listener.onError(1001, Code.getCodeMessage(1001));
        }else {
            // The local variant is a separate implementation method; the proxy adds no caching or
            // fallback to the remote call.
            familyManager.getDeviceListByFamilyIdFromLocal(familyId, listener);
        }
    }

    @Override
    public void getFamilyByFamilyIdFromCurrentUser(String familyId, final MSmartMapListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");
        if (familyManager == null) {
            LogUtils.e("MSmartFamilyManagerProxy", Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
        }else {
            // Any lookup against the current user happens in the implementation; the proxy only
            // routes the id and callBack.
            familyManager.getFamilyByFamilyIdFromCurrentUser(familyId, callBack);
        }
    }

    @Override
    public void getFamilyList(final MSmartListListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");
        if (familyManager == null) {
            LogUtils.e("MSmartFamilyManagerProxy", Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
        }else {
            // With no filter arguments the request is just the callback; the implementation
            // decides which families to return.
            familyManager.getFamilyList(callBack);
        }
    }

    @Override
    public void getFamilyListFromLocal(final MSmartListListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");
        if (familyManager == null) {
            LogUtils.e("MSmartFamilyManagerProxy", Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
        }else {
            // Guarded exactly like getFamilyList, so an unbound proxy fails the remote and local
            // listings with the same code.
            familyManager.getFamilyListFromLocal(callBack);
        }
    }

    @Override
    public void getFamilyMemberList(String familyId, final MSmartListListener listener) {
        Util.notNull(listener, "callBack should not be null!");
        if (familyManager == null) {
            LogUtils.e("MSmartFamilyManagerProxy", Code.getCodeMessage(1001));
            listener.onError(1001, Code.getCodeMessage(1001));
        }else {
            familyManager.getFamilyMemberList(familyId, listener);
        }
    }

    /**
     * Must run before the forwarding methods do real work. BuildConfig.isFamilyType selects the
     * class: true loads MSmartFamilyManagerImpl, false loads MSmartFamilyManagerFakeImpl. The
     * object ProxyHandler.bind returns for it becomes familyManager, replacing any earlier one.
     */
    public void initialize() {
        ProxyHandler handler = new ProxyHandler();
        Object originManager = null;
        if (BuildConfig.isFamilyType) {
            originManager = HelperReflect.getObject("com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl");
        }else {
            originManager = HelperReflect.getObject("com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerFakeImpl");
        }
        // The cast throws ClassCastException if bind returns an object that does not implement
        // MSmartFamilyManager.
        familyManager = (MSmartFamilyManager) handler.bind(originManager);
        // A null result throws here, so a failed reflection surfaces during setup instead of as
        // code 1001 on every later call.
        if (familyManager == null) {
            throw new NullPointerException("reflect MSmartFamilyManager failed !");
        }
    }

    @Override
    public void inviteFamilyMember(String familyId, String userId, final MSmartListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");
        if (familyManager == null) {
            LogUtils.e("MSmartFamilyManagerProxy", Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
        }else {
            // familyId and userId are passed in that order; both are Strings, so swapping them at
            // a call site would not be caught here.
            familyManager.inviteFamilyMember(familyId, userId, callBack);
        }
    }

    @Override
    public void inviteFamilyMemberResponse(String familyId, boolean isAgree, final MSmartListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");
        if (familyManager == null) {
            LogUtils.e("MSmartFamilyManagerProxy", Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
        }else {
            // isAgree carries the answer straight to the implementation; the proxy attaches no
            // meaning to true or false.
            familyManager.inviteFamilyMemberResponse(familyId, isAgree, callBack);
        }
    }

    @Override
    public void joinFamily(String familyNumber, final MSmartListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");
        if (familyManager == null) {
            LogUtils.e("MSmartFamilyManagerProxy", Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
        }else {
            // Joining is keyed by familyNumber, not by familyId like the delete and invite calls.
            familyManager.joinFamily(familyNumber, callBack);
        }
    }

    @Override
    public void joinFamilyResponse(boolean isAgree, String userId, String familyNumber, final MSmartListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");
        if (familyManager == null) {
            LogUtils.e("MSmartFamilyManagerProxy", Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
        }else {
            // Argument order differs from inviteFamilyMemberResponse: the boolean comes first,
            // then userId and familyNumber.
            familyManager.joinFamilyResponse(isAgree, userId, familyNumber, callBack);
        }
    }

    @Override
    public void modifyFamilyInfo(String familyId, String familyName, String familyRemark, final MSmartMapListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");
        if (familyManager == null) {
            LogUtils.e("MSmartFamilyManagerProxy", Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
        }else {
            // Name and remark are forwarded as given; the proxy does not interpret null or empty
            // values in any way.
            familyManager.modifyFamilyInfo(familyId, familyName, familyRemark, callBack);
        }
    }

    @Override
    public void quitFamily(String familyId, final MSmartListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");
        if (familyManager == null) {
            LogUtils.e("MSmartFamilyManagerProxy", Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
        }else {
            familyManager.quitFamily(familyId, callBack);
        }
    }

    /**
     * Only drops the reference; nothing is called on the implementation. Until initialize() runs
     * again, every method takes the code-1001 path.
     */
    public void release() {
        familyManager = null;
    }

    @Override
    public void searchFamilyByFamilyId(String familyId, final MSmartMapListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");
        if (familyManager == null) {
            LogUtils.e("MSmartFamilyManagerProxy", Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
        }else {
            // Looks up by id, while searchFamilyByFamilyNumber below looks up by number; both
            // answer through a map listener.
            familyManager.searchFamilyByFamilyId(familyId, callBack);
        }
    }

    @Override
    public void searchFamilyByFamilyNumber(String familyNumber, final MSmartMapListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");
        if (familyManager == null) {
            LogUtils.e("MSmartFamilyManagerProxy", Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
        }else {
            familyManager.searchFamilyByFamilyNumber(familyNumber, callBack);
        }
    }

    @Override
    public void setDefaultFamily(String familyId, final MSmartMapListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");
        if (familyManager == null) {
            LogUtils.e("MSmartFamilyManagerProxy", Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
        }else {
            // Setting the default and switching the current family are separate implementation
            // calls, even though the proxy handles both alike.
            familyManager.setDefaultFamily(familyId, callBack);
        }
    }

    @Override
    public void switchCurrentFamily(String familyId, final MSmartMapListener callBack) {
        Util.notNull(callBack, "callBack should not be null!");
        if (familyManager == null) {
            LogUtils.e("MSmartFamilyManagerProxy", Code.getCodeMessage(1001));
            callBack.onError(1001, Code.getCodeMessage(1001));
        }else {
            // Last of the guarded forwards; a new family operation should follow the same check,
            // log and onError pattern to keep unbound behaviour consistent.
            familyManager.switchCurrentFamily(familyId, callBack);
        }
    }
}
