/*
 * Holds fastjson settings: a charset, the shared serialization and parsing configs, feature arrays
 * and filters, with caching on by default.
 */
package unnamed;

import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.nio.charset.Charset;

public class FastJsonConfig {

    private Charset charset = CharsetConstants.DEFAULT_CHARSET;

    private SerializationConfig serializeConfig = SerializationConfig.getGlobalInstance();

    private ParsingConfig parserConfig = ParsingConfig.getGlobalInstance();

    /**
     * Serialization starts with BrowserSecure enabled; filters and parser features start as empty
     * arrays, not null.
     */
    private SerializerFeature[] serializerFeatures = {SerializerFeature.BrowserSecure};

    private SerializationFilter[] filters = new SerializationFilter[0];

    private Feature[] parserFeatures = new Feature[0];

    private boolean enableCache = true;
}
