package com.zalrorix.framework.entity;

/**
 * 网络请求解析结果的基类
 */
public class BaseEntity {
}
