/*
 * Declares nineteen family calls, each taking its listener last. The seven that yield one record
 * use MSmartMapListener, the five that yield lists use MSmartListListener, and the seven with no
 * data use MSmartListener. The device list and the family list each come as a plain call and a
 * FromLocal call with the same listener type.
 */
package com.branoro.msmartsdk.openapi.family;

import com.branoro.msmartsdk.openapi.MSmartListListener;
import com.branoro.msmartsdk.openapi.MSmartListener;
import com.branoro.msmartsdk.openapi.MSmartMapListener;

/**
 * Family (home group) operations of the SDK: creating and editing families, their members and
 * their devices. Each call reports its outcome through the listener it takes.
 */
public abstract interface MSmartFamilyManager
{
  /**
   * All four details are plain strings in this order, so a swapped address and coordinate still
   * compiles.
   */
  public abstract void createFamily(String familyName, String description, String address, String coordinate, MSmartMapListener listener);
  
  public abstract void deleteFamily(String familyId, MSmartListener listener);
  
  public abstract void deleteFamilyMember(String familyId, String userId, MSmartListener listener);
  
  public abstract void getDeviceListByFamilyId(String familyId, MSmartListListener listener);
  
  public abstract void getDeviceListByFamilyIdFromLocal(String familyId, MSmartListListener listener);
  
  public abstract void getFamilyByFamilyIdFromCurrentUser(String familyId, MSmartMapListener listener);
  
  public abstract void getFamilyList(MSmartListListener listener);
  
  public abstract void getFamilyListFromLocal(MSmartListListener listener);
  
  public abstract void getFamilyMemberList(String familyId, MSmartListListener listener);
  
  public abstract void inviteFamilyMember(String familyId, String accounts, MSmartListener listener);
  
  public abstract void inviteFamilyMemberResponse(String familyId, boolean isAccept, MSmartListener listener);
  
  /**
   * Joins by familyNumber, not familyId. searchFamilyByFamilyNumber uses the same key.
   */
  public abstract void joinFamily(String familyNumber, MSmartListener listener);
  
  /**
   * Unlike inviteFamilyMemberResponse, this reply takes isAccept first, is keyed by familyNumber
   * rather than familyId, and carries an extra string.
   */
  public abstract void joinFamilyResponse(boolean isAccept, String familyNumber, String extra, MSmartListener listener);
  
  /**
   * Takes a name and an address but no description, unlike createFamily.
   */
  public abstract void modifyFamilyInfo(String familyId, String familyName, String address, MSmartMapListener listener);
  
  public abstract void quitFamily(String familyId, MSmartListener listener);
  
  /**
   * Searching is possible by familyId here or by familyNumber in the next call. Both report one
   * record.
   */
  public abstract void searchFamilyByFamilyId(String familyId, MSmartMapListener listener);
  
  public abstract void searchFamilyByFamilyNumber(String familyNumber, MSmartMapListener listener);
  
  public abstract void setDefaultFamily(String familyId, MSmartMapListener listener);
  
  public abstract void switchCurrentFamily(String familyId, MSmartMapListener listener);
}
