package app.ads;

import com.tencent.mmkv.MMKV;

/**
 * Each instance is one lazily invoked supplier; kind picks which store or object invoke returns,
 * so the shared kinds return the same named store as their plain twins.
 */
public final class LazyStoreProvider extends j7.i implements i7.a_2 {
    public static final LazyStoreProvider mainKv = new LazyStoreProvider(0, 0);
    public static final LazyStoreProvider settingKv = new LazyStoreProvider(0, 1);
    public static final LazyStoreProvider viewModelOwnerA = new LazyStoreProvider(0, 2);
    public static final LazyStoreProvider mainKvShared = new LazyStoreProvider(0, 3);
    public static final LazyStoreProvider serverRawKv = new LazyStoreProvider(0, 4);
    public static final LazyStoreProvider settingKvShared = new LazyStoreProvider(0, 5);
    public static final LazyStoreProvider viewModelOwnerB = new LazyStoreProvider(0, 6);
    public static final LazyStoreProvider viewModelOwnerC = new LazyStoreProvider(0, 7);
    public final int kind;

    public LazyStoreProvider(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 and 3 both open "MAIN", and kinds 1 and 5 both open "SETTING". Kind 7 and any
        // unknown kind fall through to a fresh androidx.lifecycle.A_2.
        switch (this.kind) {
            case 0: {
                return MMKV.k("MAIN");
            }
            case 1: {
                return MMKV.k("SETTING");
            }
            case 2: {
                return new androidx.lifecycle.A_2();
            }
            case 3: {
                return MMKV.k("MAIN");
            }
            case 4: {
                return MMKV.k("SERVER_RAW");
            }
            case 5: {
                return MMKV.k("SETTING");
            }
            case 6: {
                return new androidx.lifecycle.A_2();
            }
        }
        return new androidx.lifecycle.A_2();
    }
}
