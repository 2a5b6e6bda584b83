/*
 * Shared no-argument functions that each create one storage object when invoked. The kind given at
 * construction picks an MMKV instance for a fixed ID or a new, empty MutableLiveData. invoke keeps
 * nothing between calls, so the LiveData kinds return a new object every time.
 */
package app.ads;

import androidx.lifecycle.MutableLiveData;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.tencent.mmkv.MMKV;

public final class LazyStoreProvider extends Lambda implements Function0 {
    /**
     * All eight instances pass arity 0, matching Function0's no-argument invoke.
     */
    public static final LazyStoreProvider mainKv = new LazyStoreProvider(0, 0);
    public static final LazyStoreProvider settingKv = new LazyStoreProvider(0, 1);
    public static final LazyStoreProvider isRunningLiveData = new LazyStoreProvider(0, 2);
    public static final LazyStoreProvider mainKvShared = new LazyStoreProvider(0, 3);
    public static final LazyStoreProvider serverRawKv = new LazyStoreProvider(0, 4);
    public static final LazyStoreProvider settingKvShared = new LazyStoreProvider(0, 5);
    public static final LazyStoreProvider updateListLiveData = new LazyStoreProvider(0, 6);
    public static final LazyStoreProvider testResultLiveData = new LazyStoreProvider(0, 7);
    /**
     * Only 0 to 6 have cases; the values used here are 0 to 7.
     */
    public final int kind;

    public LazyStoreProvider(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 and 3 both open "MAIN", and kinds 1 and 5 both open "SETTING". Kind 7 and any
        // unknown kind fall through to a fresh MutableLiveData.
        switch (this.kind) {
            case 0: {
                // MMKV must already be initialized for mmkvWithID to open a store.
                return MMKV.mmkvWithID("MAIN");
            }
            case 1: {
                return MMKV.mmkvWithID("SETTING");
            }
            case 2: {
                return new MutableLiveData();
            }
            case 3: {
                return MMKV.mmkvWithID("MAIN");
            }
            case 4: {
                return MMKV.mmkvWithID("SERVER_RAW");
            }
            case 5: {
                return MMKV.mmkvWithID("SETTING");
            }
            case 6: {
                return new MutableLiveData();
            }
        }
        return new MutableLiveData();
    }
}
