/*
 * Holds the per-device state of the secure LAN protocol: addresses, serial number, UDP key ID and
 * key, cloud token, status, legacy flag and a UDP command counter. Setters and resetUdpCountArray
 * lock on the instance, while getters read the fields directly. checkIsUdpRepeat keeps a ten-slot
 * ring of the last received counts. resetUdpCountArray refills that ring with 65535 and rewinds
 * it, and the constructor calls it so the ring is never read with null slots.
 */
package com.branoro.msmartsdk.common.net.secsmarts.keymanager;

public class SstDevice {

    private String mac; //设备 MAC 地址
    private String ip; //设备当前所在 LAN IP 地址

    //用于获取 UDP key 的 UDP key ID
    private String updKeyID;
    private String sn; //设备序列号

    //是否已获得 R3
    private boolean gotR3 = false;

    //UDP 所使用的密钥
    private String udpKey = null;

    //向云端请求 UDP key 的凭证
    private String token = null;

    private String k1 = null;

    //对应设备的当前状态
    private int status;

    //标识此设备是否是老协议设备
    private boolean legacy;

    //UDP 发送指令的编号
    private int udpCount;

    //用于接受方验证包的合法性
    private final int udpCountCapacity;
    /**
     * Ring of the last received counts; each slot holds 65535 after a reset, so the unboxing in
     * checkIsUdpRepeat never meets null.
     */
    private Integer[] udpCountArray;
    /**
     * Next slot to overwrite; wraps back to 0 after the last slot.
     */
    private int udpCountIndex;

    public SstDevice() {
        this.legacy = false;
        this.status = 1;
        this.udpCountCapacity = 10;
        this.udpCountArray = new Integer[udpCountCapacity];
        this.udpCountIndex = 0;
        this.resetUdpCountArray();
    }

    /**
     * Returns false when count is already in the ring. Otherwise it derives a reference value from
     * the ring and returns true when count is above it, more than 65500 below it, or when the
     * reference is still 65535. Every call then stores count in the next slot, even a duplicate.
     * Example on a fresh ring: 5 is not found, the 65535 slots set the reference to 65535, and
     * 65535 - 5 = 65530 > 65500, so it returns true and stores 5 in slot 0; a second call with 5
     * finds it and returns false.
     */
    public boolean checkIsUdpRepeat(int count) {
        boolean result = false;
        int i;
        int max = 0;
        /*
         * 数组里面有存储的 count 值的，则判为重复
         * 同时计算数组里面历史记录的 count 的参考值
         * 由于 count 值可能循环起来，所以分多个步骤来判断
         */
        for (i = 0; i < udpCountArray.length; i++) {
            if (count == udpCountArray[i]) {
                break;
            }

            // A jump of more than 65500 upwards replaces the reference, so the first 65535 slot
            // checked against the starting 0 sets it to 65535.
            if (udpCountArray[i] > max && udpCountArray[i] - max > 65500) {
                max = udpCountArray[i];
            } else if (udpCountArray[i] < max && max - udpCountArray[i] >= 65500) {
                if (max == 65535) {
                    max = udpCountArray[i];
                }
            } else if (udpCountArray[i] < max) {
                max = udpCountArray[i];
            }
        }

        // Only reached when the loop ran to the end without finding count.
        if (i >= udpCountArray.length) {
            if (count > max || max - count > 65500) {
                result = true;
            } else if (max == 65535) {
                result = true;
            }
        }
        udpCountArray[udpCountIndex] = count;
        this.udpCountIndex = (this.udpCountIndex + 1) % udpCountArray.length;
        return result;
    }

    public String getIp() {
        return this.ip;
    }

    public String getUpdKeyID() {
        return this.updKeyID;
    }

    public String getSn() {
        return this.sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getMac() {
        return this.mac;
    }

    public void setMac(String mac) {
        synchronized (this) {
            this.mac = mac;
        }
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        synchronized (this) {
            this.token = token;
        }
    }

    public String getUdpKey() {
        return this.udpKey;
    }

    public void setUdpKey(String udpKey) {
        synchronized (this) {
            this.udpKey = udpKey;
        }
    }

    public String getK1() {
        return this.k1;
    }

    public void setK1(String k1) {
        synchronized (this) {
            this.k1 = k1;
        }
    }

    public boolean isLegacy() {
        return this.legacy;
    }

    public void setLegacy(boolean legacy) {
        synchronized (this) {
            this.legacy = legacy;
        }
    }

    public int getUdpCount() {
        return this.udpCount;
    }

    public void setUdpCount(int udpCount) {
        synchronized (this) {
            // Keeps the magnitude below 65530: 65531 is stored as 1, and -1 (set by
            // SstDeviceManager.clearDevice) stays -1 because Java's remainder keeps the sign.
            this.udpCount = udpCount % 65530;
        }
    }

    public int getStatus() {
        return status;
    }

    public boolean isGotR3() {
        return this.gotR3;
    }

    public void setGotR3(boolean gotR3) {
        synchronized (this) {
            this.gotR3 = gotR3;
        }
    }

    public void setIp(String ip) {
        synchronized (this) {
            this.ip = ip;
        }
    }

    public void setStatus(int status) {
        synchronized (this) {
            this.status = status;
        }
    }

    public void setUpdKeyID(String updKeyID) {
        synchronized (this) {
            this.updKeyID = updKeyID;
        }
    }

    /**
     * Refills every slot with 65535 and rewinds the write index, so the next checkIsUdpRepeat
     * treats any count other than 65535 as new.
     */
    public void resetUdpCountArray() {
        synchronized (this) {
            for (int i = 0; i < udpCountArray.length; i++) {
                this.udpCountArray[i] = 65535;
            }
            this.udpCountIndex = 0;
        }
    }
}
