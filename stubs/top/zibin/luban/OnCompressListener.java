// Stand-in for Luban 1.x (top.zibin.luban), not served in the 1.x API: only what this app calls.
package top.zibin.luban;

import java.io.File;

/**
 * Callbacks of Luban.Builder.launch, all on the main thread.
 */
public interface OnCompressListener {
    /** Before the compression starts. */
    void onStart();

    /** The compressed file (or the original one when it was under the ignoreBy size). */
    void onSuccess(File file);

    void onError(Throwable e);
}
