/*
 * Executes an HttpRequest and returns its HttpResponse, reporting errors, failures and I/O
 * problems as separate checked exceptions.
 */
package unnamed;

import com.huawei.location.lite.common.http.exception.OnErrorException;
import com.huawei.location.lite.common.http.exception.OnFailureException;

import java.io.IOException;

public interface HttpExecutor {
    HttpResponse execute(HttpRequest request) throws OnErrorException, OnFailureException, IOException;
}
