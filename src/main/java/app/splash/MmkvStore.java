/*
 * Kotlin no-argument lambda that returns an MMKV store by id: variants 0 and 2 return the store
 * with id MAIN, and variant 1 and every other variant return the store with id SETTING. The four
 * static instances are ready-made suppliers, and each invoke calls MMKV.mmkvWithID again.
 */
package app.splash;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import com.tencent.mmkv.MMKV;

/**
 * Supplies the MAIN or SETTING MMKV instance, depending on the variant.
 */
public final class MmkvStore extends Lambda implements Function0 {
    public static final MmkvStore mainKvDefault = new MmkvStore(0, 0);
    public static final MmkvStore settingsKvDefault = new MmkvStore(0, 1);
    public static final MmkvStore mainKvAlt = new MmkvStore(0, 2);
    public static final MmkvStore settingsKvAlt = new MmkvStore(0, 3);
    public final int variant;

    public MmkvStore(int i, int i2) {
        super(i);
        this.variant = i2;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return MMKV.mmkvWithID("MAIN");
            case 1:
                return MMKV.mmkvWithID("SETTING");
            case 2:
                return MMKV.mmkvWithID("MAIN");
            default:
                return MMKV.mmkvWithID("SETTING");
        }
    }
}
