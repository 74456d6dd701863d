// Stand-in for the xUtils 3 library: the URL, headers and parameters of one request, sent by x.http()
// as a form (or query string for GET), or as a JSON/raw body after setAsJsonContent/setBodyContent.
package org.xutils.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
    public final String uri;
    public final Map<String, String> headers = new LinkedHashMap<>();
    public final Map<String, String> bodyParams = new LinkedHashMap<>();
    public boolean asJsonContent;
    public String bodyContent;

    public RequestParams(String uri) {
        this.uri = uri;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.put(name, value);
    }

    public void removeParameter(String name) {
        bodyParams.remove(name);
    }

    public void setAsJsonContent(boolean asJsonContent) {
        this.asJsonContent = asJsonContent;
    }

    public void setBodyContent(String content) {
        bodyContent = content;
    }

    @Override
    public String toString() {
        return uri + " " + bodyParams;
    }
}
