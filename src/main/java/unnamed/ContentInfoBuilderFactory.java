package unnamed;

import android.content.ClipData;
import android.view.ContentInfo;

/**
 * 用于创建 ContentInfo.Builder 实例的工厂类
 */
public final class ContentInfoBuilderFactory {

    /**
     * 创建一个新的 ContentInfo.Builder 实例
     *
     * @param clip   要设置的剪贴板数据
     * @param source 数据来源
     * @return 新的 ContentInfo.Builder 实例
     */
    public static ContentInfo.Builder createBuilder(ClipData clip, int source) {
        // ContentInfo exists only from API level 31, so callers must check the SDK version before
        // calling this.
        return new ContentInfo.Builder(clip, source);
    }
}
