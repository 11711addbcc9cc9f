/*
 * Holds a single compile-time boolean switch, set to true.
 */
package com.alvazo.app;

/**
 * 按功能需求配置开关
 */
public final class FeatureFlags {
    public static final boolean enabled = true;
}
