/*
 * Part of this build's own small replacement of the xUtils library (no registry serves it):
 * the query parameters and priority of one transfer.
 */
package com.lidroid.xutils.http;

import com.lidroid.xutils.task.Priority;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

    private final List<NameValuePair> query = new ArrayList<NameValuePair>();
    private Priority priority = Priority.DEFAULT;

    /**
     * Adds query parameters; null adds none.
     */
    public void a(List<NameValuePair> params) {
        if (params != null) {
            query.addAll(params);
        }
    }

    /**
     * Adds one query parameter.
     */
    public void a(String name, String value) {
        query.add(new BasicNameValuePair(name, value));
    }

    public void setPriority(Priority priority) {
        this.priority = priority;
    }

    Priority getPriority() {
        return priority;
    }

    /**
     * The url with the query parameters appended, URL-encoded; a null value is sent empty.
     */
    String appendTo(String url) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder(url);
        for (NameValuePair pair : query) {
            sb.append(sb.indexOf("?") < 0 ? '?' : '&').append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                    .append(pair.getValue() == null ? "" : URLEncoder.encode(pair.getValue(), "UTF-8"));
        }
        return sb.toString();
    }
}
