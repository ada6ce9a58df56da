/*
 * Base of the packet handlers that RevertManageFactory builds and Revert runs.
 */
package cn.jalletec.paas.test.Utils;

public abstract class RevertManage {
	private Revert r;

	public RevertManage(Revert r) {
		this.r = r;
	}

	public abstract void run();
}
