package com.branoro.msmartsdk.common.datas;

import java.io.Serializable;

/**
 * 数据抽象类：所有报文体与推送数据的基类<br>
 * Serializable, so bodies and pushes can travel inside a Bundle.
 */
public abstract class Data implements Serializable {

	private static final long serialVersionUID = 1L;

}
