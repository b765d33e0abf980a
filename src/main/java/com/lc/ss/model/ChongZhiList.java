package com.lc.ss.model;

/**
 * money is kept as a String; parse it before doing arithmetic.
 */
public class ChongZhiList {

	public String create_time;//充值生成时间
	public String pay_type;//支付类型
	public String money;//消费或金额

}
