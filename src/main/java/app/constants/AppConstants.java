/*
 * Defines the shared starting integer value, zero, as a compile-time constant for other classes to
 * read.
 */
package app.constants;

import java.util.HashMap;
import java.util.HashSet;

/**
 * 应用常量
 */
public final class AppConstants {

    /**
     * 默认初始值
     */
    public static final int INITIAL_VALUE = 0;

    static {
        // 创建后即被丢弃的集合实例
        new HashMap<>();
        new HashSet<>(0);
    }

}
