/*
 * Three intent action strings, SUB, PUSH and ERROR, under one package prefix.
 */
package cn.jalletec.paas;

public class PRIMECOULD {
	public static final String ACTION_SUB = "cn.jalletec.paas.action.SUB";
	public static final String ACTION_PUSH = "cn.jalletec.paas.action.PUSH";
	public static final String ACTION_ERROR = "cn.jalletec.paas.action.ERROR";
}
