package com.branoro.msmartsdk.common.datas;

/**
 * 写设备ID应答 (消息类型 0x8043)<br>
 * The module answers an assigned id with the same body as the get-id reply: error code, serial
 * and id.
 */
public class DataBodyNetAssignDevIDResponse extends DataBodyNetGetDevIDResponse {
    private static final long serialVersionUID = 1L;
}
