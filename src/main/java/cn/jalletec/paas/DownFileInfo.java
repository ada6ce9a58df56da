/*
 * Serialized progress record: remote path, expected size, bytes already saved.
 */
package cn.jalletec.paas;

import java.io.Serializable;

class DownFileInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String url;

	public int size;

	public int downSize;
}
