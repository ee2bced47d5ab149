package unnamed;

import java.io.IOException;

public interface Writer2 extends ObjectSerializer2 {
    /**
     * Object 序列化
     *
     * @param serializer 序列化成JSON
     * @param object 业务模型entity
     * @param context {@link SerialContext}
     * @throws IOException IOException
     */
    void write(JSONSerializer2 serializer, Object object, SerialContext context) throws IOException;
}
