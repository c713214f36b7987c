// Stand-in for the engine class BaseWYObject: no native memory, so autoRelease does nothing.
package com.wiyun.engine;

public abstract class BaseWYObject {

	public BaseWYObject autoRelease() {
		return this;
	}

	public BaseWYObject autoRelease(boolean b) {
		return this;
	}
}
