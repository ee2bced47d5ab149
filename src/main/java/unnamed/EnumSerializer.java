/*
 * Writes an enum value to a JSON writer. With no member it writes the enum itself through
 * writer.out.writeEnum. With a Field or Method it reads that member from the enum instance and
 * writes the result as an ordinary object. INSTANCE is the form without a member.
 */
package unnamed;

import com.alibaba.fastjson.JSONException;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

public class EnumSerializer implements ObjectSerializer {
    public final static EnumSerializer INSTANCE = new EnumSerializer();

    private final Member member;

    public EnumSerializer() {
        this.member = null;
    }

    public EnumSerializer(Member member) {
        this.member = member;
    }

    @Override
    public void write(JsonWriter2 writer, Object object, Object fieldName, Type fieldType, int features) throws IOException {
        if (member == null) {
            writer.out.writeEnum((Enum) object);
            return;
        }

        Object memberValue = null;

        try {
            if (member instanceof java.lang.reflect.Field) {
                memberValue = ((Field) member).get(object);
            } else {
                // Any member that is not a Field is treated as a no-argument Method.
                memberValue = ((Method) member).invoke(object);
            }
        } catch (Exception e) {
            // Any reflection failure, such as an access error, is wrapped in a JSONException with
            // the cause kept.
            throw new JSONException("getEnumValue error", e);
        }

        writer.writeObject(memberValue);
    }
}
