/*
 * Receives a parsed network result; AutoUpdateTask passes null when its request failed.
 */
package com.zalrorix.framework.net;

import com.zalrorix.framework.entity.BaseEntity;

/**
 * 网络任务结果回调
 */
public interface NetTaskResultInterface {
	void netTaskResultInterface(BaseEntity myBaseEntity);
}
