package com.bilibili.natu.cn.baidu;

public final class BuildConfig {
	public static final boolean DEBUG = false;
}
