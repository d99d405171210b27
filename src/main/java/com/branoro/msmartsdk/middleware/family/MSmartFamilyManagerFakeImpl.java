/*
 * Satisfies MSmartFamilyManager without doing any work: every method has an empty body, so no
 * parameter is checked, no request or database access happens, and the listener passed in is never
 * called back. A caller that waits on a listener result from this class receives nothing.
 */
package com.branoro.msmartsdk.middleware.family;

import com.branoro.msmartsdk.openapi.MSmartListListener;
import com.branoro.msmartsdk.openapi.MSmartListener;
import com.branoro.msmartsdk.openapi.MSmartMapListener;
import com.branoro.msmartsdk.openapi.family.MSmartFamilyManager;

/**
 * <p>
 * 家庭管理器未实现<br>
 *         <p/>
 */
public class MSmartFamilyManagerFakeImpl implements MSmartFamilyManager {



    /**
     * Unlike MSmartFamilyManagerImpl, an empty familyName does not produce error 7007 here; the
     * call simply returns.
     */
    @Override
    public void createFamily(String familyName, String description, String address, String coordinate, MSmartMapListener listener) {

    }

    @Override
    public void deleteFamily(String familyId, MSmartListener listener) {

    }

    @Override
    public void deleteFamilyMember(String familyId, String userId, MSmartListener listener) {

    }

    @Override
    public void getDeviceListByFamilyId(String familyId, MSmartListListener listener) {

    }

    @Override
    public void getDeviceListByFamilyIdFromLocal(String familyId, MSmartListListener listener) {

    }

    @Override
    public void getFamilyByFamilyIdFromCurrentUser(String familyId, MSmartMapListener listener) {

    }

    /**
     * No family list is produced, empty or otherwise.
     */
    @Override
    public void getFamilyList(MSmartListListener listener) {

    }

    @Override
    public void getFamilyListFromLocal(MSmartListListener listener) {

    }

    @Override
    public void getFamilyMemberList(String familyId, MSmartListListener listener) {

    }

    /**
     * The listener gets neither onError nor a success call, even for an empty familyId or an
     * invalid account.
     */
    @Override
    public void inviteFamilyMember(String familyId, String numbers, MSmartListener listener) {

    }

    @Override
    public void inviteFamilyMemberResponse(String familyId, boolean isAccept, MSmartListener listener) {

    }

    @Override
    public void joinFamily(String familyNumber, MSmartListener listener) {

    }

    @Override
    public void joinFamilyResponse(boolean isAccept, String familyNumber, String extra, MSmartListener listener) {

    }

    @Override
    public void modifyFamilyInfo(String familyId, String familyName, String familyAddress, MSmartMapListener listener) {

    }

    @Override
    public void quitFamily(String familyId, MSmartListener listener) {

    }

    @Override
    public void searchFamilyByFamilyId(String familyId, MSmartMapListener listener) {

    }

    @Override
    public void searchFamilyByFamilyNumber(String familyNumber, MSmartMapListener listener) {

    }

    @Override
    public void setDefaultFamily(String familyId, MSmartMapListener listener) {

    }

    /**
     * Switching has no effect on any stored current-family id.
     */
    @Override
    public void switchCurrentFamily(String familyId, MSmartMapListener listener) {

    }


}
