/*
 * Converts Money values to and from a JSON object holding a "numberStripped" amount and a
 * "currency" code, through the shared INSTANCE. write emits the currency as a plain code string.
 * read also accepts a nested currency object carrying "currencyCode", so both shapes parse into
 * the same Money.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;

import javax.money.Monetary;

import org.javamoney.moneta.Money;

public class MoneySerializer implements ObjectSerializer, Codec {
    public static final MoneySerializer INSTANCE = new MoneySerializer();

    @Override
    public void write(JsonWriter2 serializer, Object object, Object fieldName, Type fieldType, int features) throws IOException {
        Money amount = (Money)object;
        // A null value is written as JSON null rather than as an object.
        if(amount == null) {
            serializer.writeNull();
        } else {
            JsonWriter3 out = serializer.out;
            // The stripped amount drops trailing zeros, so 10.50 is written as 10.5; the currency
            // field after it is written with a leading comma.
            out.writeStart('{', "numberStripped", amount.getNumberStripped());
            out.writeField(',', "currency", amount.getCurrency().getCurrencyCode());
            out.write(125);
        }
    }

    @Override
    public <T> T read(JsonParser2 parser, Type type, Object object) {
        JSONObject valObj = parser.parseObject();
        Object currencyValue = valObj.get("currency");
        String currencyCode = null;

        // If currency is neither an object nor a string, currencyCode is still null when it is
        // handed to Monetary.getCurrency.
        if(currencyValue instanceof JSONObject) {
            currencyCode = ((JSONObject)currencyValue).getString("currencyCode");
        } else if(currencyValue instanceof String) {
            currencyCode = (String)currencyValue;
        }

        Object stripped = valObj.get("numberStripped");

        // Only BigDecimal, Integer, Long and BigInteger amounts are accepted. A Double or a
        // missing amount throws UnsupportedOperationException.
        if(stripped instanceof BigDecimal || stripped instanceof Integer || stripped instanceof Long || stripped instanceof BigInteger) {
            return (T)Money.of((Number)stripped, Monetary.getCurrency(currencyCode, new String[0]));
        } else {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public int getFastMatchToken() {
        return 0;
    }
}
