/*
 * Static helpers that each wrap one Android or Java constructor call or field assignment,
 * returning the new object where there is one. The two methods with no parameters and no arguments
 * do nothing.
 */
package androidx.tracing;

import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;

import dalvik.system.DelegateLastClassLoader;

import java.nio.file.FileSystemLoopException;
import java.util.Map;

public final class Trace$$ExternalSyntheticApiModelOutline0 {
    public static AccessibilityNodeInfo.TouchDelegateInfo m(Map map) {
        return new AccessibilityNodeInfo.TouchDelegateInfo(map);
    }

    public static DelegateLastClassLoader m(String str, ClassLoader classLoader) {
        return new DelegateLastClassLoader(str, classLoader);
    }

    public static FileSystemLoopException m(String str) {
        return new FileSystemLoopException(str);
    }

    public static void m() {
    }

    public static void m(EditorInfo editorInfo, String[] strArr) {
        // Stores the caller's array reference itself, so later changes to strArr's elements show
        // through editorInfo.
        editorInfo.contentMimeTypes = strArr;
    }

    public static void m$1() {
    }
}
